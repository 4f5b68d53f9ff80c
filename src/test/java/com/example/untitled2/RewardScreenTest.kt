/*
 * Drives LocalRewardActivity directly and records what it reports. openScreen registers a
 * LocalRewardAd with RewardReporter under a callback that appends each event as a string. It then
 * lets LocalRewardActivity.launch start the screen from a throwaway host activity and rebuilds the
 * screen from the captured Intent, so Robolectric runs its lifecycle. The events list keeps order
 * as well as content, so tests assert both which callbacks ran and in what sequence.
 */
package com.example.untitled2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.caldario.android.ad.activity.LocalRewardActivity
import com.caldario.android.ad.core.R
import com.caldario.android.ad.repository.model.VideoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.Ad
import unnamed.LocalRewardAd
import unnamed.RewardAdRenderCallback
import unnamed.RewardReporter
import java.time.Duration

/**
 * The local reward screen counts down, shows its close button at 0 and then reports the reward; leaving
 * before 0 (leave dialog's give-up, or back) reports invalid 0; a missing video URL reports -2 and closes.
 */
@RunWith(RobolectricTestRunner::class)
class RewardScreenTest {

    /**
     * Shared by every screen a test opens; tests clear it between cases.
     */
    private val events = mutableListOf<String>()
    private val callback = object : RewardAdRenderCallback {
        override fun onReward() {
            events += "reward"
        }

        override fun onInvalid(code: Int) {
            events += "invalid $code"
        }

        override fun onAdClosed(ad: Ad) {
            events += "closed"
        }
    }

    /** Registers the ad's callback as LocalRewardAdRenderer does and opens the screen from launch()'s Intent. */
    private fun open(bean: VideoBean, seconds: Int): LocalRewardActivity = openScreen(bean, seconds).get()

    /**
     * Returns the controller rather than the activity, so a test can drive pause, stop and destroy
     * itself.
     */
    private fun openScreen(bean: VideoBean, seconds: Int): ActivityController<LocalRewardActivity> {
        bean.videoUrl?.let {
            // Robolectric's ShadowMediaPlayer rejects a data source it has no MediaInfo for; this
            // registers a clip of 60 000 ms with no preparation delay. A bean without a URL
            // registers nothing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60_000, 0))
        }
        // Registered before the launch, so the screen finds this callback when it reports.
        RewardReporter.register(LocalRewardAd(bean), callback)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LocalRewardActivity.launch(host, bean, countDownTimeInSeconds = seconds)
        // launch only starts the activity through the host, and the shadow hands back that Intent.
        val intent = shadowOf(host).nextStartedActivity
        // setup runs create, start and resume on the screen built from that Intent.
        return Robolectric.buildActivity(LocalRewardActivity::class.java, intent).setup()
    }

    private val video = VideoBean(id = "video-1", videoUrl = "${TestApp.backend.url}video/video-1.mp4")

    @Test
    fun countsDownThenCloseReportsReward() {
        // With 2 s, the text reads "1s" one second in, while the close button is still hidden.
        val screen = open(video, seconds = 2)
        val close = screen.findViewById<View>(R.id.ad_close)
        waitUntil { screen.findViewById<TextView>(R.id.ad_count_down_text).text.toString() == "1s" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ad_count_down_container).visibility)
        assertEquals(View.GONE, close.visibility)

        waitUntil(timeoutMs = 5_000) { close.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ad_count_down_text).visibility)
        assertTrue(events.isEmpty())
        // Once the countdown has ended, one click finishes the screen and reports the reward
        // before the close.
        close.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(listOf("reward", "closed"), events)
    }

    @Test
    fun leavingBeforeZeroReportsInvalidZero() {
        // close before 0: the leave dialog; "continue" keeps watching, "give up" reports invalid 0
        val screen = open(video, seconds = 30)
        // Closing before 0 shows the leave dialog instead of finishing.
        screen.findViewById<View>(R.id.ad_close).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.ad_continue).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(screen.isFinishing)
        assertTrue(events.isEmpty())

        screen.findViewById<View>(R.id.ad_close).performClick()
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.ad_leave_info).text.contains("s后即可获得奖励"))
        dialog.findViewById<View>(R.id.ad_give_up).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(listOf("invalid 0"), events)

        // back before 0: no dialog, invalid 0 at once
        events.clear()
        val other = open(video, seconds = 30)
        // Back before 0 skips the dialog.
        other.onBackPressedDispatcher.onBackPressed()
        assertTrue(other.isFinishing)
        assertEquals(listOf("invalid 0"), events)

        // leaving within the bottom image's 1 s delay: the closed screen starts no image load
        events.clear()
        val withImage = openScreen(video.copy(imgUrl = "${TestApp.backend.url}img/bottom.png"), seconds = 30)
        withImage.get().onBackPressedDispatcher.onBackPressed()
        // The controller takes the screen through pause, stop and destroy before its delayed work
        // runs.
        withImage.pause().stop().destroy()
        // Advances the main looper 2 s, past the bottom image's 1 s delay; nothing further may be
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("invalid 0"), events)
    }

    @Test
    fun missingVideoUrlReportsMinusTwoAndCloses() {
        // No media info is registered for a bean without a URL, and the screen finishes during
        // setup itself.
        val screen = open(VideoBean(id = "video-x"), seconds = 1)
        assertTrue(screen.isFinishing)
        assertEquals(listOf("invalid -2"), events)
    }
}
