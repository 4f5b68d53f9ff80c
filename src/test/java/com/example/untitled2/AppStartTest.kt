/*
 * Runs a full cold start of the app. It builds the launcher, waits for the privacy dialog and
 * accepts it, then waits for the launcher to finish. It checks that MainActivity is the next
 * screen and that a CPM report reached the backend on the way. The CPM count is taken before the
 * launcher is built, so only reports from this run are counted.
 */
package com.example.untitled2

import android.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.CodeSplashActivity

/**
 * The app starts under Robolectric with the backend stand-in; the launcher asks for consent and, once it is
 * given, shows its splash ad and reaches the main screen. Prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherReachesMainScreenOnceConsentIsGiven() {
        println("screen: application ${RuntimeEnvironment.getApplication().javaClass.name}")
        // This is a baseline count, because earlier start-up work in the same process may already
        // have sent reports.
        val cpmReports = TestApp.backend.requests.count { it.path == "/reportCpm" }
        val splash = Robolectric.buildActivity(CodeSplashActivity::class.java).setup().get()
        println("screen: ${splash.javaClass.name}")

        // The dialog appears asynchronously after setup, so the test polls for it instead of
        // reading it right away.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        println("screen: privacy dialog")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil(clockStepMs = 100) { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // the splash ad was shown on the way and reported its CPM
        waitUntil { TestApp.backend.requests.count { it.path == "/reportCpm" } > cpmReports }
        // MainActivity is built from the very Intent the splash started, so it receives the same
        // extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        println("screen: ${main.javaClass.name}")

        // StartAc is built on its own afterwards and must stay open rather than finish during
        // setup.
        val start = Robolectric.buildActivity(StartAc::class.java).setup().get()
        assertEquals(false, start.isFinishing)
    }
}
