/*
 * Builds a coroutine dispatcher backed by a scheduled thread pool of daemon threads, named through
 * a counter shared by that pool.
 */
package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

fun newFixedThreadPoolDispatcher(nThreads: Int, name: String): ExecutorCoroutineDispatcher {
    // Zero or negative sizes fail with IllegalArgumentException before any pool is created.
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    val counter = AtomicInteger()
    return Executors.newScheduledThreadPool(nThreads) { runnable ->
        newThread(nThreads, name, counter, runnable)
    }.asCoroutineDispatcher()
}

private fun newThread(nThreads: Int, name: String, counter: AtomicInteger, runnable: Runnable): Thread =
    Thread(runnable, if (nThreads == 1) name else name + "-" + counter.incrementAndGet()).also {
        // Daemon threads do not keep the JVM alive.
        it.isDaemon = true
    }
