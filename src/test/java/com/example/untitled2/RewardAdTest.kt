/*
 * Covers the outcomes of AdLoaders.startRewardAd through its callbacks: rewards counts reward
 * calls and invalid collects the invalid codes. A /randomVideo count taken before each start shows
 * whether a video was fetched. Outcomes decided before any network work are asserted straight
 * after the call, while the local-mode outcomes wait on the looper.
 */
package com.example.untitled2

import com.caldario.android.ad.activity.LocalRewardActivity
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.model.AdLoopPlayBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdLoaders
import unnamed.CJAdSdk

/** startRewardAd's outcomes: VIP, not initialised, the loop gate's refusal, the local reward screen. */
@RunWith(RobolectricTestRunner::class)
class RewardAdTest {

    private val host = AdHost()
    private var rewards = 0
    private val invalid = mutableListOf<Int>()

    /**
     * The callbacks are positional: the first is ignored, the second counts rewards and the third
     * records each invalid code.
     */
    private fun startReward() = AdLoaders.startRewardAd(host.activity, {}, { rewards++ }, { invalid += it })

    @Test
    fun vipIsRewardedAtOnce() {
        startAdSdk(black = true)
        CJAdSdk.vip = true
        val videoRequests = backendRequests("/randomVideo")
        startReward()
        // The reward is given synchronously, before any looper run.
        assertEquals(1, rewards)
        runLooperFor()
        // No video was fetched for it either.
        assertEquals(videoRequests, backendRequests("/randomVideo"))
    }

    @Test
    fun notInitialisedReportsInvalidZero() {
        // Waits for the start without consent, which leaves the SDK uninitialised.
        waitUntil { AdSdk.initStateFlow.value != null }
        startReward()
        // Code 0 arrives synchronously, with no reward.
        assertEquals(listOf(0), invalid)
        assertEquals(0, rewards)
    }

    @Test
    fun loopGateRefusalInLocalModeCountsAsReward() {
        startAdSdk(black = true)
        // Saves a loop setting with only video disabled, so only the reward path is refused.
        AdLoopPlayBean(feedEnabled = true, splashEnabled = true, insertEnabled = true, videoEnabled = false).save()
        val videoRequests = backendRequests("/randomVideo")
        startReward()
        waitUntil { rewards == 1 }
        // The refusal is paid as a reward rather than reported as invalid, and it fetches no
        // video.
        assertEquals(emptyList<Int>(), invalid)
        assertEquals(videoRequests, backendRequests("/randomVideo"))
    }

    @Test
    fun openGateInLocalModeOpensTheRewardScreen() {
        startAdSdk(black = true)
        val videoRequests = backendRequests("/randomVideo")
        startReward()
        waitUntil { shadowOf(host.activity).peekNextStartedActivity() != null }

        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(LocalRewardActivity::class.java.name, intent.component?.className)
        // The screen receives the backend's URL for video-1, fetched with one /randomVideo
        // request.
        assertEquals(TestApp.backend.url + "video/video-1.mp4", intent.getStringExtra("videoUrl"))
        assertEquals(videoRequests + 1, backendRequests("/randomVideo"))
        // No reward yet; it comes only from the screen.
        assertEquals(0, rewards)
    }
}
