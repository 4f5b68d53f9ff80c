/*
 * Helpers for the current thread. Two read blocking state and CPU time from a `TaskScheduler`
 * `Worker`; `CpuTime` throws for any other thread. One wraps the current thread in a
 * `ThreadEventLoop`, and one gives the delay before the next event.
 */
package unnamed

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import unnamed.TaskScheduler.Worker

@DelicateCoroutinesApi
@PublishedApi
@InternalCoroutinesApi
internal fun Thread.isBlocking(): Boolean = (this as? Worker)?.isBlocking ?: false

@Suppress("FunctionName")
@DelicateCoroutinesApi
@PublishedApi
@InternalCoroutinesApi
internal fun CpuTime(): Long = Thread.currentThread().let {
    if (it is Worker) {
        it.cpuTime
    } else {
        error("Expected CoroutineScheduler.Worker, but got $it")
    }
}

@Suppress("FunctionName")
internal fun CurrentThreadDispatcher(): EventLoop = ThreadEventLoop(Thread.currentThread())

internal inline fun invokeBlock(block: () -> Unit) = block()

@InternalCoroutinesApi
fun nextWorkDelayNanos(): Long = ThreadLocalEventLoop.currentOrNull()?.nextTime ?: Long.MAX_VALUE
