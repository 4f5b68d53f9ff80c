package unnamed

import java.util.concurrent.Future

// Cancels the future when this continuation gets cancelled.
fun CancellableContinuation<*>.attachFutureCancel(future: Future<*>) {
  invokeOnCancellation(FutureCancelHandler(future))
}

// Cancels the future when this job completes.
internal fun Job.toFutureHandle(future: Future<*>): DisposableHandle {
  // Disposing the returned handle stops the future from being cancelled on completion.
  return invokeOnCompletion(FutureCompletionHandler(future))
}
