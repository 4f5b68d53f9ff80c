/*
 * Holds the parallelism property-name string and a hidden extension getter that returns the
 * library's IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

const val parallelismProperty = "kotlinx.coroutines.io.parallelism"

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Should not be used directly")
val Dispatchers.IO: CoroutineDispatcher get() = Dispatchers.IO
