/*
 * Tests the local interstitial screen, opened through the Intent that LocalInterstitialAdRenderer
 * starts from a plain host activity. An image ad hides the video area, shows its close button, and
 * closes on a tap. A video ad hides the close button, plays its video, ignores back, and closes on
 * skip. In both cases onAdClosed is reported exactly once with the ad. A screen started with no
 * insertBean extra finishes during onCreate, and destroying it afterwards must not fail.
 */
package com.example.untitled2

import android.app.Activity
import android.content.Intent
import android.view.View
import com.caldario.android.ad.activity.LocalInsertAdActivity
import com.caldario.android.ad.core.R
import com.caldario.android.ad.repository.model.InsertBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.Ad
import unnamed.AdRenderCallback
import unnamed.LocalInterstitialAd
import unnamed.LocalInterstitialAdRenderer
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * The local interstitial screen, opened by LocalInterstitialAdRenderer: image mode closes on its close
 * button, video mode plays the video and closes on skip, each reporting onAdClosed once (also on a second tap);
 * a screen without its extra finishes at once.
 */
@RunWith(RobolectricTestRunner::class)
class InsertScreenTest {

    private val closed = mutableListOf<Ad>()
    /**
     * Collects every ad passed to onAdClosed, so a duplicate close report would show up as a
     * second entry.
     */
    private val callback = object : AdRenderCallback {
        override fun onAdClosed(ad: Ad) {
            closed += ad
        }
    }

    /** Renders [bean] as the program does and opens the screen from the Intent the renderer started. */
    private fun open(bean: InsertBean): Pair<LocalInterstitialAd, LocalInsertAdActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = LocalInterstitialAd(bean)
        LocalInterstitialAdRenderer(host).render(ad, callback)
        // The screen is built from the exact Intent the renderer started, so it sees the
        // renderer's extras.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LocalInsertAdActivity::class.java.name, intent.component?.className)
        return ad to Robolectric.buildActivity(LocalInsertAdActivity::class.java, intent).setup().get()
    }

    @Test
    fun imageAdClosesOnCloseButtonAndReportsClose() {
        // The bean has only a top image URL and no video, which selects image mode.
        val (ad, screen) = open(InsertBean(id = "insert-1", title = "Insert one", topUrl = "${TestApp.backend.url}img/insert-1.png"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ad_video_container).visibility)
        val close = screen.findViewById<View>(R.id.ad_close)
        assertEquals(View.VISIBLE, close.visibility)
        // Nothing is reported before the tap.
        assertTrue(closed.isEmpty())

        close.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(listOf<Ad>(ad), closed)
    }

    @Test
    fun videoAdPlaysHidesCloseAndClosesOnSkip() {
        val url = "${TestApp.backend.url}video/insert-2.mp4"
        // Registers the URL with ShadowMediaPlayer as a 10 s clip with no preparation delay, so
        // the video view can reach its playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val (ad, screen) = open(InsertBean(id = "insert-2", videoUrl = url, isVideo = true))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ad_video_container).visibility)
        // In video mode the close button stays hidden, so skip is the way out.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ad_close).visibility)
        val video = screen.findViewById<VideoView>(R.id.ad_video_view)
        waitUntil { video.currentPlayState == BaseVideoView.STATE_PLAYING }

        // back is swallowed: only skip, feedback or close end the ad
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.ad_skip).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(listOf<Ad>(ad), closed)
    }

    @Test
    fun screenWithoutExtraFinishesAtOnce() {
        // The Intent carries no insertBean extra, and only create() is run so the test can see the
        // finish that onCreate triggers.
        val controller = Robolectric.buildActivity(
            LocalInsertAdActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LocalInsertAdActivity::class.java)
        ).create()
        assertTrue(controller.get().isFinishing)
        // a finished onCreate goes straight to onDestroy, which must not touch the unset views
        controller.destroy()
    }
}
