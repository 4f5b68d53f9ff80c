/*
 * Provides the coroutine dispatchers the SDK runs its work on. There is a fixed eight-thread pool
 * for network and disk work, a pool sized to the CPU count for computation, a single-thread pool
 * for work that must run in order, and the platform main dispatcher. Each pool is created when its
 * object is first touched and is kept for the life of the process.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import java.util.concurrent.ExecutorService

typealias MainDispatcher = MainCoroutineDispatcher

/**
 * Pool for IO work (network, disk).
 */
object IoPool {
    val pool: ExecutorCoroutineDispatcher = newFixedThreadPoolDispatcher(8, "CJAdSdk-IO")
}

/**
 * The main thread.
 */
object MainPool {
    val pool: MainCoroutineDispatcher get() = Dispatchers.Main
}

/**
 * Pool for CPU work.
 */
object DefaultPool {
    /**
     * The pool always has at least two threads. A single-core device gets 2 threads and an
     * eight-core device gets 8.
     */
    val pool: ExecutorCoroutineDispatcher =
        newFixedThreadPoolDispatcher(Runtime.getRuntime().availableProcessors().coerceAtLeast(2), "CJAdSdk-Default")
}

/**
 * One thread, runs tasks in the order they are submitted.
 */
object SerialPool {
    val pool: ExecutorCoroutineDispatcher = newFixedThreadPoolDispatcher(1, "CJAdSdk-Serial")
}

/**
 * The shared executor: the one behind the default pool.
 */
object ExecutorHolder {
    val executor: ExecutorService get() = DefaultPool.pool.executor as ExecutorService
}
