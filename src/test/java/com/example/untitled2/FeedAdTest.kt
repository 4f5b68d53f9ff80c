/*
 * Tests feed ads shown through AdLoaders. In black mode the ad comes from the backend's
 * /randomFeed, is inflated with its images and title, fills the whole container, and its close
 * button removes it and reports finish once. In normal mode the GroMore ad is shown at the
 * container width by half that width, with no backend request. The tests also check that the shown
 * ad survives a trip to the background but is released when the host is destroyed. Loading and
 * rendering can be done as two separate calls, and removeCurrentFeedAd releases the ad.
 */
package com.example.untitled2

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.caldario.android.ad.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Ad
import unnamed.AdLoaders
import unnamed.FeedAd
import unnamed.LocalFeedAd

/** Feed ads through AdLoaders: local (backend) and normal (GroMore) mode, close, auto release, two-step load/render. */
@RunWith(RobolectricTestRunner::class)
class FeedAdTest {

    private val host = AdHost()
    /**
     * The callbacks record the loaded ad, the ad with the width and height it was shown at, and
     * how many times finish was reported.
     */
    private var loaded: Ad? = null
    private var shown: Triple<Ad, Int, Int>? = null
    private var finished = 0

    private fun startFeed() = AdLoaders.startFeedAd(host.activity, host.container, { loaded = it }, { ad, w, h -> shown = Triple(ad, w, h) }, { finished++ })

    @Test
    fun localFeedShowsBackendAdWithItsImagesAndCloses() {
        startAdSdk(black = true)
        // The count is taken before the start, so exactly one new /randomFeed request can be
        // checked.
        val feedRequests = backendRequests("/randomFeed")
        startFeed()
        waitUntil(clockStepMs = 50) { shown != null }

        val ad = loaded as LocalFeedAd
        assertEquals(feedRequests + 1, backendRequests("/randomFeed"))
        assertEquals(1, host.container.childCount)
        val adView = host.container.getChildAt(0)
        // Both images are decoded bitmaps, which shows the ad's image URLs were fetched from the
        // backend.
        assertTrue(adView.findViewById<ImageView>(R.id.ad_top_image).drawable is BitmapDrawable)
        assertTrue(adView.findViewById<ImageView>(R.id.ad_image).drawable is BitmapDrawable)
        assertEquals(ad.bean.title, adView.findViewById<TextView>(R.id.ad_title).text.toString())
        // A local feed ad reports the container's full width and height.
        assertEquals(Triple<Ad, Int, Int>(ad, host.container.width, host.container.height), shown)
        // This guards against the size comparison passing with a zero height.
        assertTrue(host.container.height > 0)

        // A single tap removes the ad view and reports finish exactly once.
        adView.findViewById<View>(R.id.ad_close).performClick()
        assertEquals(0, host.container.childCount)
        assertEquals(1, finished)
    }

    @Test
    fun destroyingTheHostReleasesTheShownAd() {
        startAdSdk(black = true)
        startFeed()
        waitUntil(clockStepMs = 50) { shown != null }
        val ad = loaded!!

        // the host going to the background and coming back keeps its ad
        host.controller.pause().stop().start().resume()
        assertEquals(1, host.container.childCount)
        assertSame(ad.adView, host.container.getChildAt(0))

        // Destroying the host removes the view and clears the ad's adView.
        host.controller.pause().stop().destroy()
        assertEquals(0, host.container.childCount)
        assertNull(ad.adView)
    }

    @Test
    fun normalModeShowsTheGroMoreFeedAd() {
        startAdSdk(black = false)
        val feedRequests = backendRequests("/randomFeed")
        startFeed()
        waitUntil { shown != null }

        val ad = loaded as FeedAd
        assertEquals(1, host.container.childCount)
        assertSame(ad.adView, host.container.getChildAt(0))
        // A GroMore feed ad is shown at half the container width in height. For example, a
        // 1080-wide container gives 540.
        assertEquals(Triple<Ad, Int, Int>(ad, host.container.width, host.container.width / 2), shown)
        // Normal mode never asks the backend for a feed ad.
        assertEquals(feedRequests, backendRequests("/randomFeed"))
    }

    @Test
    fun loadThenRenderShowsTheAdAndRemoveCurrentFeedAdReleasesIt() {
        startAdSdk(black = false)
        AdLoaders.loadFeedAd(host.activity, host.container.width, { loaded = it })
        waitUntil { loaded != null }
        // Loading only fetches the ad. Nothing is added to the container until renderFeedAd is
        // called.
        assertEquals(0, host.container.childCount)

        val ad = loaded!!
        AdLoaders.renderFeedAd(host.activity, host.container, ad, { a, w, h -> shown = Triple(a, w, h) })
        waitUntil { shown != null }
        assertEquals(1, host.container.childCount)
        assertSame(ad.adView, host.container.getChildAt(0))

        // removeCurrentFeedAd finds the shown ad from the activity alone and releases it.
        AdLoaders.removeCurrentFeedAd(host.activity)
        assertEquals(0, host.container.childCount)
        assertNull(ad.adView)
    }
}
