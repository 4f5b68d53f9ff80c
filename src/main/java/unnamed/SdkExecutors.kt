/*
 * Exposes the SDK's dispatcher pools; shutdownExecutors stops ExecutorHolder's executor and closes
 * the IO pool.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

object SdkExecutors {

  @JvmStatic
  val ioDispatcher: CoroutineDispatcher = IoPool.pool

  /**
   * Read from MainPool on every access, while the other dispatchers are fixed at initialization.
   */
  @JvmStatic
  val mainDispatcher: MainDispatcher
    get() = MainPool.pool

  @JvmStatic
  val defaultDispatcher: CoroutineDispatcher = DefaultPool.pool

  @JvmStatic
  val serialDispatcher: CoroutineDispatcher = SerialPool.pool

  fun shutdownExecutors() {
    ExecutorHolder.executor.shutdown()
    IoPool.pool.close()
  }
}
