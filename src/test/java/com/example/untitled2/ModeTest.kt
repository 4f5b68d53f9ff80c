/*
 * Checks how CJAdSdk's VIP flag, init state and black mode gate AdLoaders, mostly by counting
 * requests to TestApp.backend's ad routes before and after a call. The backend's request log spans
 * every test in the JVM, so each test compares against a count taken first rather than an absolute
 * number. startAll counts onAdFinished calls made before it returns, so a result of 3 proves each
 * loader ended synchronously, and runLooperFor then lets any deferred request show up before the
 * count is compared.
 */
package com.example.untitled2

import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdConfigCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AdLoaders
import unnamed.CJAdSdk

/** CJAdSdk decides what AdLoaders loads: nothing for a VIP or before init, local ads in black mode. */
@RunWith(RobolectricTestRunner::class)
class ModeTest {

    private val host = AdHost()
    private val adRoutes = setOf("/randomFeed", "/randomInsert", "/randomSplash", "/feedAd", "/insertAd")
    /**
     * Counts every logged request to any ad route, including those made by earlier tests.
     */
    private fun adRequests() = TestApp.backend.requests.count { it.path in adRoutes }

    /** Starts feed, interstitial and splash and returns how many ended at once. */
    private fun startAll(): Int {
        var finished = 0
        AdLoaders.startFeedAd(host.activity, host.container, onAdFinished = { finished++ })
        AdLoaders.startInterstitialAd(host.activity, onAdFinished = { finished++ })
        AdLoaders.startSplashAd(host.activity, host.container, onAdFinished = { finished++ })
        // Callbacks that arrive later through the looper are not in this count.
        return finished
    }

    @Test
    fun vipGetsNoAd() {
        startAdSdk(black = true)
        CJAdSdk.vip = true
        val before = adRequests()
        assertEquals(3, startAll())
        // Any request queued behind the synchronous finish runs here, so an unchanged count below
        // means none was sent.
        runLooperFor()
        assertEquals(before, adRequests())
        assertEquals(0, host.container.childCount)
    }

    @Test
    fun blackModeTurnsNormalModeOffAndLoadsLocalAds() {
        startAdSdk(black = false)
        // The flag is written straight into the cache after startup, and the next assertion shows
        // that this alone turns isNormalMode false.
        AdConfigCache.INSTANCE.isBlack = true
        assertFalse(CJAdSdk.isNormalMode())
        val feedRequests = backendRequests("/randomFeed")
        AdLoaders.startFeedAd(host.activity, host.container)
        // Waits for exactly one new /randomFeed request.
        waitUntil { backendRequests("/randomFeed") == feedRequests + 1 }
    }

    @Test
    fun nothingLoadsBeforeInit() {
        // Waits for the start to settle without consent, so the SDK stays uninitialised while
        // black mode is turned on.
        waitUntil { AdSdk.initStateFlow.value != null }
        AdConfigCache.INSTANCE.isBlack = true
        val before = adRequests()
        var feedFailure: Int? = null
        assertEquals(3, startAll())
        AdLoaders.loadFeedAd(host.activity, onAdLoadFailed = { code, _ -> feedFailure = code })
        AdLoaders.preloadInterstitialAd(host.activity)
        // Checked before any looper run: loadFeedAd reports failure code -1 synchronously.
        assertEquals(-1, feedFailure)
        runLooperFor()
        // Neither the start calls nor the load and the preload sent anything.
        assertEquals(before, adRequests())
    }
}
