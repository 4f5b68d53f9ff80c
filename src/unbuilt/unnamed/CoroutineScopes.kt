/*
 * Runs a block in a scope coroutine bound to the caller's continuation, and offers SupervisorJob
 * builders, one of them hidden for binary compatibility.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R {
  // Runs the block at once in the caller's context and suspends only if the block does.
  return suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont)
    startUndispatchedOrReturn(coroutine, coroutine, block)
  }
}

@Suppress("FunctionName")
public fun SupervisorJob(parent: Job? = null): CompletableJob = SupervisorJobImpl(parent)

@Deprecated(message = "Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
@JvmName("SupervisorJob")
@Suppress("FunctionName")
public fun SupervisorJobCompat(parent: Job? = null): Job = SupervisorJob(parent)
