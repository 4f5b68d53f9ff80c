/*
 * A polling helper the tests share to wait for asynchronous results while Robolectric's paused
 * main looper is driven by hand.
 */
package com.example.untitled2

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds, giving the SDK's IO threads and the backend stand-in time to answer;
 * [clockStepMs] moves the looper's clock on each round, for delayed work such as a splash ad's countdown.
 */
fun waitUntil(timeoutMs: Long = 10_000, clockStepMs: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // Throws IllegalStateException once the wall-clock timeout passes.
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs))
        // The short sleep gives other threads time to make progress between rounds.
        Thread.sleep(10)
    }
    // A last idle runs whatever the final round posted, so the assertions see it.
    shadowOf(Looper.getMainLooper()).idle()
}
