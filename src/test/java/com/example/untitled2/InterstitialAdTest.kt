/*
 * Tests interstitials started through AdLoaders. In black mode the ad comes from the backend's
 * /randomInsert and is shown by starting LocalInsertAdActivity with the same bean in its
 * insertBean extra. In normal mode a preloaded ad is handed back at once, shown as a dialog, and
 * removed from the pool. The next start then waits for a fresh load of a different ad.
 */
package com.example.untitled2

import androidx.core.content.IntentCompat
import com.caldario.android.ad.activity.LocalInsertAdActivity
import com.caldario.android.ad.repository.model.InsertBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.Ad
import unnamed.AdLoaders
import unnamed.InterstitialAd
import unnamed.LocalInterstitialAd

/** Interstitials through AdLoaders: the backend's ad in local mode, the preload pool in normal mode. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdTest {

    private val host = AdHost()
    private var loaded: Ad? = null
    private var shows = 0

    @Test
    fun localModeOpensLocalInsertAdActivityWithTheBackendsAd() {
        startAdSdk(black = true)
        val insertRequests = backendRequests("/randomInsert")
        AdLoaders.startInterstitialAd(host.activity, { loaded = it }, { shows++ })
        // The screen is started only after the backend answers, so the test polls until an Intent
        // is queued.
        waitUntil { shadowOf(host.activity).peekNextStartedActivity() != null }

        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(LocalInsertAdActivity::class.java.name, intent.component?.className)
        // insertBean is the extra key the screen reads. IntentCompat reads the parcelable on every
        // API level.
        val bean = IntentCompat.getParcelableExtra(intent, "insertBean", InsertBean::class.java)
        assertEquals((loaded as LocalInterstitialAd).bean, bean)
        // The backend may return either of its two inserts, so both ids are accepted.
        assertTrue(bean!!.id in setOf("insert-1", "insert-2"))
        assertEquals(1, shows)
        assertEquals(insertRequests + 1, backendRequests("/randomInsert"))
    }

    @Test
    fun preloadedAdIsShownFirstAndOnlyOnce() {
        startAdSdk(black = false)
        AdLoaders.preloadInterstitialAd(host.activity)
        runLooperFor(50) // the stand-in answers on the main looper

        // the pooled ad comes back at once, without waiting for a load
        AdLoaders.startInterstitialAd(host.activity, { loaded = it }, { shows++ })
        val pooled = loaded as InterstitialAd
        waitUntil { shows == 1 }
        // A shown normal-mode interstitial is the latest dialog, and it is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // the pool is empty again: the next start loads a new ad
        loaded = null
        AdLoaders.startInterstitialAd(host.activity, { loaded = it })
        // The result is still null right after the call, which shows this start waits for a new
        // load instead of reusing the pool.
        assertNull(loaded)
        waitUntil { loaded != null }
        assertTrue(loaded is InterstitialAd && loaded !== pooled)
    }
}
