/*
 * Adapts an `Executor` into a coroutine dispatcher with `Delay` support. Tasks run through
 * `execute`. Delayed resumes and timeouts use `schedule` when the executor is a
 * `ScheduledExecutorService`; otherwise they go to `DefaultExecutor`. A rejected task cancels the
 * coroutine's context and the block is then still dispatched on `Dispatchers.IO`. A rejected
 * scheduled task also cancels the context, then falls back to `DefaultExecutor`.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher(), Delay {
	init {
		// Applied once at construction, before any task or timer is scheduled on this executor.
		FutureRemoval.enableRemoveOnCancel(executor)
	}

	private fun CoroutineContext.handleRejectedTask(e: RejectedExecutionException) {
		cancelContext(CancellationExceptions.create("The task was rejected", e))
	}

	private fun ScheduledExecutorService.scheduleOn(
		block: Runnable,
		context: CoroutineContext,
		delayMillis: Long,
	): ScheduledFuture<*>? {
		return try {
			schedule(block, delayMillis, TimeUnit.MILLISECONDS)
		} catch (e: RejectedExecutionException) {
			context.handleRejectedTask(e)
			// Null makes both callers fall back to `DefaultExecutor`.
			null
		}
	}

	override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
		val future = (executor as? ScheduledExecutorService)?.scheduleOn(
			ResumeRunnable(this, continuation),
			continuation.context,
			timeMillis
		)
		if (future != null) {
			// Cancelling the continuation then cancels the pending scheduled resume.
			continuation.cancelFutureOnCancellation(future)
		} else {
			DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
		}
	}

	override fun dispatch(context: CoroutineContext, block: Runnable) {
		try {
			(TaskContextHolder.current()?.wrap(block) ?: block).run {
				executor.execute(this)
			}
		} catch (e: RejectedExecutionException) {
			// On rejection, `afterTask` runs on the current task context and the context is
			// cancelled; the original unwrapped block still goes to `Dispatchers.IO`.
			TaskContextHolder.current()?.afterTask()
			context.handleRejectedTask(e)
			Dispatchers.IO.dispatch(context, block)
		}
	}

	override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
		val future = (executor as? ScheduledExecutorService)?.scheduleOn(
			block,
			context,
			timeMillis,
		)
		return if (future != null) {
			FutureDisposableHandle(future)
		} else {
			DefaultExecutor.invokeOnTimeout(timeMillis, block, context)
		}
	}

	override fun close() {
		(executor as? ExecutorService)?.shutdown()
	}

	/**
	 * Two dispatchers are equal only when they wrap the same executor instance, consistent with
	 * the identity-based hash code.
	 */
	override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor
	override fun hashCode(): Int = System.identityHashCode(executor)
	override fun toString(): String = executor.toString()
}
