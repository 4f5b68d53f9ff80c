/*
 * Checks AdLoaders.startSplashAd in local mode through its callbacks. The third argument is true,
 * loaded keeps the ad handed to the load callback, and shows and finished count the show and
 * finish calls. The /randomSplash count taken before each start tells whether the backend was
 * asked for a splash, and host.container shows whether a view was added.
 */
package com.example.untitled2

import android.view.View
import com.caldario.android.ad.core.R
import com.caldario.android.ad.repository.model.AdLoopPlayBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Ad
import unnamed.AdLoaders
import unnamed.LocalSplashAd

/** startSplashAd in local mode: the backend's splash in LocalSplashAdRenderer, its close, the loop gate. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    private val host = AdHost()
    private var loaded: Ad? = null
    private var shows = 0
    private var finished = 0

    private fun startSplash() = AdLoaders.startSplashAd(host.activity, host.container, true, { loaded = it }, { shows++ }, { finished++ })

    @Test
    fun localSplashShowsAndItsCloseEndsIt() {
        startAdSdk(black = true)
        val splashRequests = backendRequests("/randomSplash")
        startSplash()
        waitUntil { shows == 1 }

        // The loaded ad is a LocalSplashAd built from the backend's splash-1, fetched with a
        // single request.
        assertEquals("splash-1", (loaded as LocalSplashAd).splashBean.id)
        assertEquals(splashRequests + 1, backendRequests("/randomSplash"))
        assertEquals(1, host.container.childCount)
        // The close is the ad_skip view inside the single child added to the container.
        val close = host.container.getChildAt(0).findViewById<View>(R.id.ad_skip)
        assertNotNull(close)
        assertEquals(0, finished)

        close.performClick()
        // Clicking it finishes the splash synchronously.
        assertEquals(1, finished)
    }

    @Test
    fun loopGateRefusalEndsTheSplashWithoutABackendCall() {
        startAdSdk(black = true)
        // Only the splash is disabled in the saved loop setting.
        AdLoopPlayBean(feedEnabled = true, splashEnabled = false, insertEnabled = true, videoEnabled = true).save()
        val splashRequests = backendRequests("/randomSplash")
        startSplash()
        waitUntil { finished == 1 }

        assertEquals(0, shows)
        // It finished without showing: no view was added and no splash was requested.
        assertEquals(0, host.container.childCount)
        assertEquals(splashRequests, backendRequests("/randomSplash"))
    }
}
