/*
 * Shared setup for the ad loader tests. AdHost gives a Robolectric activity whose content is an
 * already laid-out container. startAdSdk puts the SDK into black or normal mode once the app's own
 * start-up work is done. The two other helpers count backend requests per path and keep the main
 * looper running for a while. A test builds its AdHost first and calls startAdSdk before asking
 * for any ad.
 */
package com.example.untitled2

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.DefaultCustomController
import com.caldario.android.ad.core.GroMoreInitCallback
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.CJAdSdk

/**
 * The host's part for the AdLoaders tests: a plain activity whose content is a laid-out ad container.
 */
class AdHost {
    /**
     * setup() takes the activity through create, start and resume, so views can be attached and
     * laid out.
     */
    val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val activity: FragmentActivity = controller.get()
    val container = FrameLayout(activity).also {
        activity.setContentView(it)
        // Idling the main looper runs the pending layout pass. The check then fails early if the
        // container still has no size, because the loaders take the ad width from it.
        shadowOf(Looper.getMainLooper()).idle()
        check(it.isLaidOut && it.width > 0)
    }
}

/**
 * Waits for the app start's ad switch and loop config to be saved, then sets black mode as asked and marks the SDK
 * initialised: in black mode directly, in normal mode through a GroMore init, so the stand-in hands out ads.
 */
fun startAdSdk(black: Boolean) {
    // The app's start saves the backend's ad switch into AdConfigCache on its own. Waiting here
    // keeps that save from replacing the black flag written next.
    waitUntil { AdSdk.initStateFlow.value != null && AdLoopPlayCache.canLoadLocalVideo() }
    AdConfigCache.INSTANCE.isBlack = black
    if (black) {
        AdSdk.initStateFlow.value = AdSdk.AdInitState.AdInitSuccess
    } else {
        // In normal mode the SDK only counts as initialised after the GroMore init callback, so
        // the test waits for it rather than setting the state directly.
        TTAdSdk.init(AdSdk.context, DefaultCustomController(), GroMoreInitCallback())
        waitUntil { CJAdSdk.isInit() }
    }
}

/** How many requests the backend stand-in has had on [path] so far. */
fun backendRequests(path: String) = TestApp.backend.requests.count { it.path == path }

/** Runs the main looper for [ms], long enough for a request the SDK wrongly started to reach the backend. */
fun runLooperFor(ms: Long = 300) {
    // The deadline uses wall-clock time. With the default 300 ms and a 10 ms sleep, the looper is
    // idled about 30 times, which also runs work posted from other threads during the wait.
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
