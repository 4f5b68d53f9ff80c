/*
 * Tests a host's cold splash activity that asks for two splash ads. TwoAdSplashActivity counts
 * launchMain calls instead of opening a screen and shows no consent dialog. With init succeeded
 * and black mode on, the first ad is skipped by hand, the second closes after its countdown, and
 * only then does launchMain run once and the activity finish. An init error, or a loop config that
 * keeps local splash ads off, must still end in exactly one launchMain.
 */
package com.example.untitled2

import android.view.View
import android.view.ViewGroup
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.PrivacyDialogBlockChain
import com.caldario.android.ad.core.R
import com.caldario.android.ad.core.splash.SplashAdLauncherActivity
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A host's cold splash showing two ads; it records launchMain instead of opening a screen. */
class TwoAdSplashActivity : SplashAdLauncherActivity() {
    /**
     * This counter lets the tests check that launchMain runs exactly once, not once per ad.
     */
    var mainLaunches = 0

    override fun getSplashAdCount() = 2

    /**
     * Overriding launchMain means no next screen is started, so isFinishing is the only other
     * outcome the tests can see.
     */
    override fun launchMain() {
        mainLaunches++
    }

    /**
     * Leaves the chain untouched, so no consent dialog appears during these tests.
     */
    override fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean) = Unit
}

/**
 * A cold splash with getSplashAdCount() = 2 shows two local splash ads in a row, then calls launchMain and
 * finishes; a failed init or failed ad loads still end in launchMain.
 */
@RunWith(RobolectricTestRunner::class)
class ColdSplashTest {

    @Before
    fun localMode() {
        // the app's start has loaded the ad switch (no consent yet: skipped) and the ad loop config
        waitUntil { AdSdk.initStateFlow.value == AdSdk.AdInitState.AdInitSkipped && AdLoopPlayCache.canLoadLocalSplash() }
        // Black mode makes the splash ads come from the local loop config rather than from
        // GroMore.
        AdConfigCache.INSTANCE.isBlack = true
    }

    /**
     * The first child of the content root is the ad container. Each shown ad adds one child to it.
     */
    private fun adContainer(splash: TwoAdSplashActivity) =
        splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup

    @Test
    fun showsTwoAdsThenLaunchesMain() {
        // The init state is set before the activity is built, so the splash can start loading as
        // soon as it is created.
        AdSdk.initStateFlow.value = AdSdk.AdInitState.AdInitSuccess
        val splash = Robolectric.buildActivity(TwoAdSplashActivity::class.java).setup().get()
        val container = adContainer(splash)

        waitUntil { container.childCount == 1 }
        assertEquals(0, splash.mainLaunches)
        // Skipping the first ad must lead to the second ad, not to launchMain.
        container.getChildAt(0).findViewById<View>(R.id.ad_skip).performClick()

        // the second ad closes on its own after its 5 s countdown
        waitUntil { container.childCount == 2 }
        assertEquals(0, splash.mainLaunches)
        waitUntil(clockStepMs = 500) { splash.mainLaunches > 0 }
        assertEquals(1, splash.mainLaunches)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun failedInitOrFailedLoadsStillLaunchMain() {
        // An init error ends the splash without any ad, and launchMain still runs once.
        AdSdk.initStateFlow.value = AdSdk.AdInitState.AdInitError(-1, "init failed")
        val afterError = Robolectric.buildActivity(TwoAdSplashActivity::class.java).setup().get()
        waitUntil { afterError.mainLaunches > 0 }
        assertEquals(1, afterError.mainLaunches)
        assertTrue(afterError.isFinishing)

        // initialised, but the loop config keeps local splash ads off: both loads fail
        AdLoopPlayCache.INSTANCE.setSplashEnabled(false)
        AdSdk.initStateFlow.value = AdSdk.AdInitState.AdInitSuccess
        val afterFailures = Robolectric.buildActivity(TwoAdSplashActivity::class.java).setup().get()
        waitUntil { afterFailures.mainLaunches > 0 }
        assertEquals(1, afterFailures.mainLaunches)
        // No ad view was ever added, yet the activity still finishes.
        assertEquals(0, adContainer(afterFailures).childCount)
        assertTrue(afterFailures.isFinishing)
    }
}
