/*
 * Runs a cold-start splash screen that waits for the ad SDK's init state, then shows a chain of
 * splash ads one after another before opening the main screen. onCreate builds the view and starts
 * collectFlow. An AdInitSkipped state asks the subclass to show a privacy dialog, while success or
 * error starts loadSplashAd. Each finished ad raises splashIndex in the view model and loads the
 * next one until getSplashAdCount() is reached, when onSplashAdFinished closes the splash state
 * and launches main. The loaded Ad is held only weakly and is destroyed in onDestroy.
 */
package com.caldario.android.ad.core.splash

import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import unnamed.Ad
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.PrivacyDialogBlockChain
import com.caldario.android.ad.repository.localcache.AdLocalCache
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AdLoaders
import unnamed.AdLogger
import unnamed.AdTracker
import unnamed.prepareWindow

abstract class SplashAdLauncherActivity : FragmentActivity(), IColdSplash {

    /**
     * Kept in the ViewModel so splashIndex survives configuration changes instead of restarting
     * the chain at zero.
     */
    private val splashAdViewModel: SplashAdViewModel by viewModels()
    /**
     * Weak, so this Activity never keeps an Ad alive on its own. It is cleared once each ad
     * finishes.
     */
    private var splashAdRef: WeakReference<Ad?> = WeakReference(null)
    private lateinit var splashAdView: SplashAdView

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow(this)
        super.onCreate(savedInstanceState)
        // An empty callback consumes back presses, so the back button cannot leave the splash
        // screen.
        onBackPressedDispatcher.addCallback { }
        splashAdView = AdSdk.adManager().createSplashAdView()
        setContentView(splashAdView.createView(context = this))
        splashAdView.attach()
        collectFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdSdk.splashState().close()
        splashAdRef.get()?.destroy()
        splashAdRef.clear()
    }

    private fun loadSplashAd() {
        AdLogger.logCI("CJAdSdk.AdLoad.Splash", "loadSplashAd for count ${splashAdViewModel.splashIndex}， total ${getSplashAdCount()}")
        // Ends the chain. With the default count of 1, the first finished ad raises splashIndex
        // from 0 to 1, which is not below the count, so the main screen opens.
        if (splashAdViewModel.splashIndex >= getSplashAdCount()) {
            onSplashAdFinished()
            return
        }

        val adContainer: FrameLayout = splashAdView.adContainer()

        // The trailing lambda runs when an ad ends. It advances the index and calls loadSplashAd
        // again, which forms the chain.
        AdLoaders.startSplashAd(this, adContainer, true, onAdLoaded = {
            AdLogger.logCI("CJAdSdk.AdLoad.Splash", "splash ad loaded ")
            splashAdRef = WeakReference(it)
            AdSdk.splashState().post(SplashAdEvent.SplashLoaded(it))
        }, onAdShow = {
            AdSdk.splashState().post(SplashAdEvent.SplashShown)
            AdLocalCache.INSTANCE.setSplashAdShowTime(System.currentTimeMillis())
            AdLogger.logCI("CJAdSdk.AdLoad.Splash", "splash ad showed.")
            if (isLastSplashAd) {
                // Reached only on the last ad, at index count - 1 (index 0 for the default count).
                // Only then are interstitials preloaded and the view marked shown.
                AdLoaders.preloadInterstitialAd(this)
                splashAdView.markShown()
            }
        }) {
            AdLogger.logCI("CJAdSdk.AdLoad.Splash", "splash ad finished.")
            // Drops the finished ad's reference before the next load, so onDestroy destroys only
            // the current ad.
            splashAdRef.clear()
            splashAdViewModel.splashIndex = splashAdViewModel.splashIndex + 1
            loadSplashAd()
        }
    }

    private fun onSplashAdFinished() {
        AdSdk.splashState().close()
        launchMain()
        finish()
        // On API 34 and above, overrideActivityTransition is used. Older versions fall back to
        // overridePendingTransition. Both apply a fade after finish().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private val isLastSplashAd: Boolean
        get() = splashAdViewModel.splashIndex == getSplashAdCount() - 1

    private fun collectFlow() {
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the Activity is stopped. collectLatest
            // cancels handling of an older state when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    splashAdViewModel.initState().collectLatest {
                        if (it is AdSdk.AdInitState.AdInitSkipped) {
                            showPrivacyDialog(object : PrivacyDialogBlockChain {

                                override fun onAccept(afterCall: () -> Unit) {
                                    AdLocalCache.INSTANCE.setPrivacyAgree(true)
                                    afterCall()
                                }

                                override fun onDenied() {
                                    // Refusing consent ends the whole process with status 0.
                                    exitProcess(0)
                                }

                            }, strictMode = AdSdk.adManager().config().channel == "003")
                        } else if (it is AdSdk.AdInitState.AdInitSuccess || it is AdSdk.AdInitState.AdInitError) {
                            AdTracker.track(this@SplashAdLauncherActivity, "launch_splash")
                            loadSplashAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses override this to chain more than one splash ad. A value of 0 or less makes the
     * first loadSplashAd call finish at once, without loading any ad.
     */
    open fun getSplashAdCount(): Int = 1

    abstract fun launchMain()

    /**
     * Shows the privacy dialog; [strictMode] is set when the channel is "003".
     */
    abstract fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean)
}
