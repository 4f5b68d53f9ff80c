/*
 * Shows a splash ad full screen: it builds the splash view, swallows back presses, and has
 * AdLoaders load the ad into the view's container. The load, show and finish callbacks post events
 * to the shared splash state. Finishing closes that state and this activity, then preloads an
 * interstitial.
 */
package com.caldario.android.ad.core.splash

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import unnamed.Ad
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdLocalCache
import unnamed.AdLoaders
import unnamed.AdLogger
import unnamed.prepareWindow
import java.lang.ref.WeakReference

class HotSplashAdLauncherActivity : FragmentActivity() {
    private lateinit var splashAdView: SplashAdView
    /**
     * Weak, so this activity never holds the loaded ad alive. The load callback sets it and
     * onDestroy destroys it.
     */
    private var splashAdRef = WeakReference<Ad>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow(this)

        super.onCreate(savedInstanceState)

        splashAdView = AdSdk.adManager().createSplashAdView()
        setContentView(splashAdView.createView(this))
        this.onBackPressedDispatcher.addCallback {
            // 开屏期间拦截返回键，不做处理
        }
        splashAdView.attach()
        AdLoaders.startSplashAd(
            this@HotSplashAdLauncherActivity,
            splashAdView.adContainer(),
            false,
            {
                splashAdRef = WeakReference(it)
                AdSdk.splashState().post(SplashAdEvent.SplashLoaded(it))
                AdLogger.info("CJAdSdk.AdLoad.Splash", "hot splash ad onAdLoaded")
            },
            {
                AdLogger.info("CJAdSdk.AdLoad.Splash", "hot splash ad onAdShow")
                AdSdk.splashState().post(SplashAdEvent.SplashShown)
                // Records when the ad was shown, as epoch milliseconds, in the local cache.
                AdLocalCache.INSTANCE.setSplashAdShowTime(System.currentTimeMillis())
                splashAdView.markShown()
            },
        ) {
            AdLogger.info("CJAdSdk.AdLoad.Splash", "hot splash ad onAdFinished")
            AdSdk.splashState().close()
            splashAdView.onFinish()
            // Finish this activity, then preload an interstitial ad with this activity.
            finish()
            // Uses this activity even after finish(), which only schedules its destruction.
            AdLoaders.preloadInterstitialAd(this@HotSplashAdLauncherActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including the one that follows the finish callback.
        AdSdk.splashState().post(SplashAdEvent.AdDestroy)
        splashAdRef.get()?.destroy()
        splashAdRef.clear()
    }
}
