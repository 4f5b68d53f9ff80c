/*
 * Tests the hot splash the app opens when it returns to the foreground. Each test starts by
 * resetting androidx.startup and ProcessLifecycleOwner to their fresh-process state and recreating
 * InitializationProvider, so the app's lifecycle observers attach to this application. A shared
 * helper sends the app's only activity to the background and back and returns whatever screen it
 * started. A return after the show interval opens HotSplashAdLauncherActivity. A return within the
 * interval opens nothing, and neither does a return while a splash is still loading, until that
 * splash is closed. After each test the app is left in the background so the next test begins from
 * CREATED.
 */
package com.example.untitled2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.splash.HotSplashAdLauncherActivity
import com.caldario.android.ad.repository.localcache.AdLocalCache
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The splash manager the app registers opens HotSplashAdLauncherActivity when the app returns from the
 * background past the show interval; not within it, and not while a splash is loading until the splash closes.
 */
@RunWith(RobolectricTestRunner::class)
class HotSplashTest {

    @Before
    fun processStart() {
        // Android creates the manifest's providers when the process starts; Robolectric doesn't, and keeps the
        // statics of androidx.startup and ProcessLifecycleOwner from earlier tests. Clear those as a new process
        // has them, then create the InitializationProvider: it attaches ProcessLifecycleOwner to this application.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        // These values are the ones a fresh ProcessLifecycleOwner starts with: no activity started
        // or resumed, and pause and stop already dispatched. With them, the first activity start
        // counts as coming to the foreground.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Closing the splash state clears any loading splash left by an earlier test, which would
        // otherwise block the hot splash.
        AdSdk.splashState().close()
    }

    private lateinit var app: ActivityController<Activity>

    /** Leaves the app in the background, so that the process lifecycle is back at CREATED for later tests. */
    @After
    fun toBackground() {
        app.pause().stop()
        // ProcessLifecycleOwner posts its pause and stop with a short delay, and idling for a full
        // second lets that posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
    }

    /** The app's only activity comes to the foreground just after a splash was shown: it opens no hot splash. */
    private fun foreground() {
        // A fresh show time keeps this first foreground within the interval, so it opens nothing.
        AdLocalCache.INSTANCE.splashAdShowTime = System.currentTimeMillis()
        app = Robolectric.buildActivity(Activity::class.java).setup()
        assertNull(shadowOf(app.get()).nextStartedActivity)
    }

    /** The app's only activity goes to the background and comes back; returns the screen it started, if any. */
    private fun ActivityController<Activity>.backgroundAndReturn(): Intent? {
        pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
        // This assertion confirms the process lifecycle really reached the background before the
        // return.
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
        // Idling after resume runs the splash manager's reaction to the foreground event before
        // the started Intent is read.
        restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(get()).nextStartedActivity
    }

    @Test
    fun returnPastIntervalOpensHotSplash() {
        foreground()
        // A show time of 0 is long past any interval, so the next return must open the hot splash.
        AdLocalCache.INSTANCE.splashAdShowTime = 0
        val next = app.backgroundAndReturn()
        assertEquals(HotSplashAdLauncherActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun noHotSplashWithinIntervalOrWhileOneIsLoading() {
        foreground()
        // A show time of now minus the interval plus 10 s leaves the interval 10 s short of
        // elapsing.
        AdLocalCache.INSTANCE.splashAdShowTime = System.currentTimeMillis() - AdSdk.config.splashConfig.showInterval + 10_000
        assertNull(app.backgroundAndReturn())

        AdLocalCache.INSTANCE.splashAdShowTime = 0
        assertEquals(HotSplashAdLauncherActivity::class.java.name, app.backgroundAndReturn()?.component?.className)
        // the hot splash is still loading: the next return opens none
        assertNull(app.backgroundAndReturn())
        // once the splash closes, the next return loads again
        AdSdk.splashState().close()
        assertEquals(HotSplashAdLauncherActivity::class.java.name, app.backgroundAndReturn()?.component?.className)
    }
}
