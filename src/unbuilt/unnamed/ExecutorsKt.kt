/*
 * Converts hy to Executor and back, unwrapping existing wrappers so round trips return the
 * original object.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

fun hy.asExecutor(): Executor =
    (this as? ad0)?.N() ?: x50(this)

@JvmName("from")
fun Executor.asDispatcher(): hy =
    (this as? x50)?.a ?: bd0(this)

@JvmName("from")
fun ExecutorService.asDispatcher(): ad0 = bd0(this)
