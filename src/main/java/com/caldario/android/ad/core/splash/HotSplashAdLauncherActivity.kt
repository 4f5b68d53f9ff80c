package com.caldario.android.ad.core.splash

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import com.caldario.android.ad.core.Ad
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdLocalCache
import unnamed.AdLoaders
import unnamed.AdLogger
import unnamed.WindowUtils
import java.lang.ref.WeakReference

class HotSplashAdLauncherActivity : FragmentActivity() {
    private lateinit var splashAdView: SplashAdView
    /**
     * Held weakly so this activity does not keep the loaded ad alive. onDestroy destroys the ad
     * only if it is still reachable.
     */
    private var splashAdRef = WeakReference<Ad>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before super.onCreate and before any view is created.
        WindowUtils.setup(this)

        super.onCreate(savedInstanceState)

        splashAdView = AdSdk.splashAdFactory.createSplashAdView()
        setContentView(splashAdView.createView(this))
        // This empty callback swallows back presses, so the splash can only close through the
        // finish callback below.
        this.onBackPressedDispatcher.addCallback {
            // 开屏期间拦截返回键，不做处理
        }
        splashAdView.start()
        AdLoaders.loadAndShowReward(
            this@HotSplashAdLauncherActivity,
            splashAdView.adSlot,
            false,
            {
                // Stored so onDestroy can release the ad.
                splashAdRef = WeakReference(it)
                AdSdk.eventDispatcher.dispatch(SplashAdEvent.AdLoaded(it))
                AdLogger.info("CJAdSdk.AdLoad.Splash", "hot splash ad onAdLoaded")
            },
            {
                AdLogger.info("CJAdSdk.AdLoad.Splash", "hot splash ad onAdShow")
                AdSdk.eventDispatcher.dispatch(SplashAdEvent.AdShow)
                // Show time is stored as epoch milliseconds.
                AdLocalCache.setSplashAdShowTime(System.currentTimeMillis())
                splashAdView.onShow()
            },
        ) {
            AdLogger.info("CJAdSdk.AdLoad.Splash", "hot splash ad onAdFinished")
            AdSdk.eventDispatcher.close()
            splashAdView.onFinish()
            // Finish this activity, then hand off to continueAfterSplash using this activity.
            finish()
            AdLoaders.continueAfterSplash(this@HotSplashAdLauncherActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdSdk.eventDispatcher.dispatch(SplashAdEvent.AdDestroy)
        splashAdRef.get()?.destroy()
        splashAdRef.clear()
    }
}
