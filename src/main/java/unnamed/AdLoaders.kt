/*
 * Loads and shows feed, interstitial, reward and splash ads for an activity, picking between
 * network loaders and local loaders by the SDK mode. Every public entry point first checks that
 * the SDK is initialised and that the user is not VIP, and reports an early finish when either
 * check stops the load. Loading runs as a coroutine on a process-wide scope, and the loaded ad is
 * handed to a matching renderer together with a callback that forwards show and close events to
 * the caller. Interstitial ads can be preloaded into a shared pool, which later loads check before
 * they fetch. Feed ads that are on screen are tracked per activity so they can be released
 * together.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.WeakHashMap
import kotlinx.coroutines.launch

object AdLoaders {

    /**
     * Comes from the process lifecycle, so a load is not cancelled when the requesting activity is
     * destroyed. Code that resumes after a suspending load runs on the main dispatcher that
     * lifecycleScope uses.
     */
    private val appScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    /**
     * Holds ads loaded ahead of time, and is filled only by loadInterstitialToPool. It is a plain
     * list with no locking, so it should only be touched from the main thread, where appScope
     * coroutines resume.
     */
    private val adPool = mutableListOf<Ad>()


    /**
     * The weak activity keys let an entry go once its activity is collected, and the release
     * callback passed in getOrCreateAutoRelease removes its entry explicitly.
     */
    private val autoReleaseMap = WeakHashMap<Activity, AdAutoRelease>()


    /**
     * Only loads and does not render: the caller receives the ad and can show it later with
     * renderFeedAd. The early failures use code -1 and are reported synchronously, while a real
     * load result arrives later from the coroutine.
     */
    @JvmStatic
    fun loadFeedAd(activity: Activity, expectedWidth: Int = 0, onAdLoaded: ((ad: Ad) -> Unit) = {}, onAdLoadFailed: ((code: Int, message: String) -> Unit) = { _, _ -> }) {
        // The init check runs before the VIP check, so an uninitialised SDK reports "sdk is not
        // init" even for a VIP user.
        if (!CJAdSdk.isInit()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdLoadFailed(-1, "sdk is not init")
            return
        }
        if (CJAdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load feed ad , isVip true , skip load ad.}")
            onAdLoadFailed(-1, "isVip , skip ad load.")
            return
        }

        appScope.launch {
            val loader: AdLoader = if (CJAdSdk.isNormalMode()) {
                // Any width of zero or less means the caller gave none. For example, expectedWidth
                // = 0 on a 1080-pixel-wide screen gives FeedAdLoader(1080), while expectedWidth =
                // 600 is used unchanged.
                val width = if (expectedWidth <= 0) DisplayHelper.INSTANCE.getScreenWidth(activity) else expectedWidth
                FeedAdLoader(width)
            } else {
                LocalFeedAdLoader()
            }
            // Each loader result reaches exactly one of the two callbacks.
            when (val result = loader.load(activity)) {
                is AdLoadState.Success -> onAdLoaded(result.ad)
                is AdLoadState.Failure -> onAdLoadFailed(result.code, result.message)
            }
        }
    }


    /**
     * Renders an ad that was loaded earlier and skips the SDK state checks, so it will draw even
     * if VIP mode was switched on after the load.
     */
    @JvmStatic
    fun renderFeedAd(activity: Activity, adContainer: ViewGroup, ad: Ad, onAdShown: ((ad: Ad, w: Int, h: Int) -> Unit) = { _, _, _ -> }, onAdFinished: (() -> Unit) = {}) {
        val autoRelease = getOrCreateAutoRelease(activity)
        val callback = object : AdRenderCallback {
            override fun onAdShow(ad: Ad, actualWidth: Int, actualHeight: Int) {
                onAdShown(ad, actualWidth, actualHeight)
                // The ad is registered for auto-release only once it has actually been shown, and
                // it is removed again when it closes. The tracker therefore holds just the ads
                // that are currently visible for this activity.
                autoRelease.addAd(ad)
            }

            override fun onAdClosed(ad: Ad) {
                onAdFinished()
                autoRelease.removeAd(ad)
            }
        }
        // Any other Ad subtype falls through silently, so no renderer runs and neither onAdShown
        // nor onAdFinished is ever called.
        when (ad) {
            is FeedAd -> FeedAdRenderer(activity, adContainer).render(ad, callback)
            is LocalFeedAd -> LocalFeedAdRenderer(activity, adContainer).render(ad, callback)
        }
    }


    /**
     * Does nothing if no feed ad was ever rendered for this activity, because no tracker exists
     * for it in that case.
     */
    fun removeCurrentFeedAd(activity: Activity) {
        autoReleaseMap[activity]?.release()
    }


    /**
     * Loads and renders in one step. Every early exit calls onAdFinished, so callers can treat
     * that callback as the single point where the ad slot ends, whether or not an ad was shown.
     */
    @JvmStatic
    fun startFeedAd(activity: Activity, adContainer: ViewGroup, onAdLoaded: (ad: Ad) -> Unit = {}, onAdShown: ((ad: Ad, w: Int, h: Int) -> Unit) = { _, _, _ -> }, onAdFinished: () -> Unit = {}) {
        if (!CJAdSdk.isInit()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if (CJAdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load feed ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }
        // 本地广告优化
        if (!CJAdSdk.isNormalMode()) {
            // Any mode other than normal goes to the local feed path, which sizes nothing from the
            // container.
            AdLogger.log("CJAdSdk.AdLoad", "load local feed ad , isVip ${CJAdSdk.isVip()}, isBlack ${CJAdSdk.isBlack()}")
            startLocalFeedAd(activity, adContainer, onAdLoaded, onAdShown, onAdFinished)
            return
        }

        // The target width is the container's inner width. For example, a width of 1080 with 32
        // pixels of padding on each side gives 1016. The right padding is read with paddingRight,
        // while the left side uses paddingStart.
        val showFeedAd = { act: Activity, group: ViewGroup ->
            var targetWidth = group.width - group.paddingStart - group.paddingRight
            if (targetWidth <= 0) {
                // Before layout the container width is 0, which would give zero or a negative
                // value, so the screen width is used instead.
                targetWidth = DisplayHelper.INSTANCE.getScreenWidth(act)
            }
            AdLogger.log("CJAdSdk.AdLoad.Feed", "startFeedAd calculated width $targetWidth, screenWidth = ${DisplayHelper.INSTANCE.getScreenWidth(act)}")

            val autoRelease = getOrCreateAutoRelease(act)
            val loader = FeedAdLoader(targetWidth)
            val adRender = FeedAdRenderer(act, group)
            val loadCallback = object : AdRenderCallback {
                override fun onAdShow(ad: Ad, actualWidth: Int, actualHeight: Int) {
                    onAdShown(ad, actualWidth, actualHeight)
                    autoRelease.addAd(ad)
                }

                override fun onAdClosed(ad: Ad) {
                    onAdFinished()
                    autoRelease.removeAd(ad)
                }
            }

            loadAndRenderAd(act, loader, adRender, loadCallback, onAdLoaded) { onAdFinished() }
        }

        // A container that is not laid out yet has no measured width, so posting the lambda delays
        // the width calculation until after the next layout pass.
        if (adContainer.isLaidOut) {
            showFeedAd(activity, adContainer)
        } else {
            adContainer.post {
                showFeedAd(activity, adContainer)
            }
        }
    }


    /**
     * Interstitial ads are never registered with the auto-release tracker, so removeCurrentFeedAd
     * does not affect them.
     */
    fun startInterstitialAd(activity: Activity, onAdLoaded: (ad: Ad) -> Unit = {}, onAdShow: () -> Unit = {}, onAdFinished: () -> Unit = {}) {
        if (!CJAdSdk.isInit()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if (CJAdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load interstitial ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }
        // 本地广告优化
        if (!CJAdSdk.isNormalMode()) {
            AdLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local InterstitialAd")
            startLocalInterstitialAd(activity, onAdLoaded, onAdShow, onAdFinished)
            return
        }
        // Uses the same loader configuration as loadInterstitialToPool, so a preloaded ad is an
        // equivalent substitute for this load.
        val loader = InterstitialAdLoader(false)
        val adRender = InterstitialAdRenderer(activity)
        val callback = object : AdRenderCallback {
            override fun onAdShow(ad: Ad, actualWidth: Int, actualHeight: Int) {
                onAdShow()
            }

            override fun onAdClosed(ad: Ad) {
                onAdFinished()
            }
        }

        // The load-failure code is dropped here, and failure is reported through the same
        // onAdFinished as a normal close.
        loadAndRenderAd(activity, loader, adRender, callback, onAdLoaded) { onAdFinished() }
    }


    /**
     * Feed ads shown this way are tracked for auto-release through LocalFeedRenderCallback, in the
     * same way as the network feed path.
     */
    private fun startLocalFeedAd(activity: Activity, adContainer: ViewGroup, onAdLoaded: ((ad: Ad) -> Unit) = {}, onAdShown: ((ad: Ad, w: Int, h: Int) -> Unit) = { _, _, _ -> }, onAdFinished: (() -> Unit) = {}) {
        val autoRelease = getOrCreateAutoRelease(activity)
        val loader = LocalFeedAdLoader()
        val adRender = LocalFeedAdRenderer(activity, adContainer)
        val callback = LocalFeedRenderCallback(onAdShown, autoRelease, onAdFinished)

        loadAndRenderAd(activity, loader, adRender, callback, onAdLoaded) { onAdFinished() }
    }


    /**
     * Goes through loadAndRenderAd, so a pooled ad of the local interstitial type would be reused
     * before anything is loaded.
     */
    private fun startLocalInterstitialAd(activity: Activity, onAdLoaded: (ad: Ad) -> Unit = {}, onAdShow: () -> Unit = {}, onAdFinished: () -> Unit = {}) {
        val loader = LocalInterstitialAdLoader()
        val adRender = LocalInterstitialAdRenderer(activity)
        val callback = object : AdRenderCallback {
            override fun onAdShow(ad: Ad, actualWidth: Int, actualHeight: Int) {
                onAdShow()
            }

            override fun onAdClosed(ad: Ad) {
                onAdFinished()
            }
        }

        loadAndRenderAd(activity, loader, adRender, callback, onAdLoaded) { onAdFinished() }
    }


    /**
     * Skips the ad pool and goes straight to the loader through loadAndRenderRewardAd, unlike the
     * other local paths.
     */
    private fun startLocalRewardAd(activity: Activity, onReward: () -> Unit = {}, onInvalid: (code: Int) -> Unit = {}) {
        val loader = LocalRewardAdLoader()
        val adRender = LocalRewardAdRenderer(activity)
        val callback = LocalRewardAdCallback(onReward, onInvalid)

        appScope.launch { loadAndRenderRewardAd(loader, activity, adRender, callback, onReward, onInvalid) }
    }


    /**
     * The outcome is reported as exactly one of two results: onReward means the user should get
     * the reward, and onInvalid means they should not. A VIP user is granted the reward without
     * seeing an ad.
     */
    fun startRewardAd(activity: Activity, onAdShow: () -> Unit = {}, onReward: () -> Unit = {}, onInvalid: (code: Int) -> Unit = {}) {
        if (!CJAdSdk.isInit()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            // Code 0 marks the case where the SDK is not initialised, which sets it apart from
            // codes that come from a loader or renderer.
            onInvalid(0)
            return
        }
        // 基础判断
        if (CJAdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load reward ad , isVip true , skip load ad.}")
            onReward()
            return
        }
        // 本地广告优化
        if (!CJAdSdk.isNormalMode()) {
            AdLogger.log("CJAdSdk.AdLoad", "Ad will not load, isVip ${CJAdSdk.isVip()}, isBlack ${CJAdSdk.isBlack()}")
            startLocalRewardAd(activity, onReward, onInvalid)
            return
        }
        val loader = RewardAdLoader()
        val adRender = RewardAdRenderer(activity)
        val callback = object : RewardAdRenderCallback {
            override fun onAdShow(ad: Ad, actualWidth: Int, actualHeight: Int) {
                onAdShow()
            }

            // Closing a network reward ad counts as earning the reward. Errors during display are
            // the only thing that goes to onInvalid.
            override fun onAdClosed(ad: Ad) {
                onReward()
            }

            override fun onAdError(code: Int, message: String?) {
                onInvalid(code)
            }
        }

        // The onAdLoaded argument is empty, so a reward ad reused from the pool or newly loaded is
        // not reported to the caller until it is shown.
        loadAndRenderAd(activity, loader, adRender, callback, {}) { errorCode -> onInvalid(errorCode) }
    }


    /**
     * Splash ads in local mode skip the pool and go through loadAndRenderSplashAd. A load failure
     * calls onAdFinished so the launch flow can continue.
     */
    private fun startLocalSplashAd(activity: Activity, adContainer: ViewGroup, onAdLoaded: (ad: Ad) -> Unit = {}, onAdShow: () -> Unit = {}, onAdFinished: () -> Unit = {}) {
        val loader = LocalSplashAdLoader()
        val adRender = LocalSplashAdRenderer(activity, adContainer)
        val callback = AdRenderCallbackSplash(activity, onAdShow, onAdFinished)

        appScope.launch { loadAndRenderSplashAd(loader, activity, onAdLoaded, adRender, callback, onAdFinished) }
    }


    /**
     * isColdLaunch goes only to the network SplashAdLoader, and the local path ignores it.
     */
    fun startSplashAd(activity: Activity, adContainer: ViewGroup, isColdLaunch: Boolean = true, onAdLoaded: (ad: Ad) -> Unit = {}, onAdShow: () -> Unit = {}, onAdFinished: () -> Unit = {}) {
        if (!CJAdSdk.isInit()) {
            AdLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if (CJAdSdk.isVip()) {
            AdLogger.log("CJAdSdk.AdLoad", "load splash ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }
        // 本地广告优化
        if (!CJAdSdk.isNormalMode()) {
            AdLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local SplashAd")
            startLocalSplashAd(activity, adContainer, onAdLoaded, onAdShow, onAdFinished)
            return
        }
        // The container is passed to both the loader and the renderer, so the network splash ad is
        // loaded and shown inside the same view.
        val loader = SplashAdLoader(isColdLaunch, adContainer)
        val adRender = SplashAdRenderer(adContainer)
        val callback = object : AdRenderCallback {
            override fun onAdShow(ad: Ad, actualWidth: Int, actualHeight: Int) {
                onAdShow()
            }

            override fun onAdClosed(ad: Ad) {
                onAdFinished()
            }
        }

        loadAndRenderAd(activity, loader, adRender, callback, onAdLoaded) { onAdFinished() }
    }


    /**
     * Preloads only in normal mode, because only the network interstitial path consumes ads from
     * the pool. Failures are only logged.
     */
    fun preloadInterstitialAd(activity: Activity) {
        if (!CJAdSdk.isInit()) {
            return
        }
        if (!CJAdSdk.isNormalMode()) {
            return
        }
        AdLogger.log("CJAdSdk.AdLoad", "start to preload InterstitialAd")
        // Each call adds at most one ad. Calling repeatedly before any ad is shown lets several
        // ads pile up in the pool, which is consumed from the end of the list.
        appScope.launch { loadInterstitialToPool(activity) }
    }


    /**
     * Loads a local feed ad for a given templateId through TestLocalFeedAdLoader and skips the
     * init, VIP and mode checks.
     */
    fun startTestLocalFeedId(
        activity: Activity, templateId: String, adContainer: ViewGroup,
        onAdLoaded: (ad: Ad) -> Unit = {},
        onAdShown: ((ad: Ad, w: Int, h: Int) -> Unit) = { _, _, _ -> },
        onAdFinished: () -> Unit = {}
    ) {
        val autoRelease = getOrCreateAutoRelease(activity)
        val loader = TestLocalFeedAdLoader(templateId)
        val adRender = LocalFeedAdRenderer(activity, adContainer)
        val callback = LocalFeedRenderCallback(onAdShown, autoRelease, onAdFinished)

        loadAndRenderAd(activity, loader, adRender, callback, onAdLoaded) { onAdFinished() }
    }


    /**
     * Works like startTestLocalFeedId but for interstitial ads. It also skips every SDK state
     * check.
     */
    fun startTestLocalInterstitialAd(
        activity: Activity, templateId: String,
        onAdLoaded: (ad: Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {}
    ) {
        val loader = TestLocalInterstitialAdLoader(templateId)
        val adRender = LocalInterstitialAdRenderer(activity)
        val callback = TestInterstitialAdCallback(onAdShow, onAdFinished)

        loadAndRenderAd(activity, loader, adRender, callback, onAdLoaded) { onAdFinished() }
    }


    /**
     * Posts the toast to the UI thread, so it can be called from coroutines or callbacks on any
     * thread.
     */
    internal fun toast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    }

    // Reuses the most recently pooled ad of the requested type, otherwise loads a new one.
    private inline fun <reified AD : Ad, RenderCallback : AdRenderCallback> loadAndRenderAd(
        activity: Activity,
        adLoader: AdLoader,
        renderer: AdRenderer<AD, RenderCallback>,
        renderCallback: RenderCallback,
        crossinline onAdLoaded: (ad: AD) -> Unit,
        crossinline onAdLoadFailed: (errorCode: Int) -> Unit
    ) {
        // The reified AD type filters the pool, so an ad is reused only by a call whose renderer
        // expects that ad type. The most recently added match is chosen.
        val pooledAd = adPool.lastOrNull { it is AD }
        if (pooledAd != null) {
            AdLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            onAdLoaded(pooledAd as AD)
            // The pooled ad is rendered synchronously and taken out of the pool only after
            // rendering starts. Removal uses equality, so it removes the first equal element in
            // the list.
            renderer.render(pooledAd, renderCallback)
            adPool.remove(pooledAd)
        } else {
            // 走加载逻辑
            AdLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            // Without a usable pooled ad, loading continues in a coroutine, so both callbacks fire
            // later rather than inside this call.
            appScope.launch {
                when (val result = adLoader.load(activity)) {
                    is AdLoadState.Success -> {
                        // Because AD is reified, this cast is checked. A loader that returns a
                        // different ad type throws here and does not render anything.
                        val ad = result.ad as AD
                        onAdLoaded(ad)
                        renderer.render(ad, renderCallback)
                    }
                    is AdLoadState.Failure -> onAdLoadFailed(result.code)
                }
            }
        }
    }

    // region 自动释放功能

    private fun getOrCreateAutoRelease(activity: Activity): AdAutoRelease {
        // Creates at most one tracker per live activity and reuses it across every feed render for
        // that activity.
        return autoReleaseMap[activity] ?: run {
            AdAutoRelease(activity) { autoReleaseMap.remove(it) }.also {
                autoReleaseMap[activity] = it
            }
        }
    }

    /**
     * The loader call suspends, and the pool is only changed after it resumes on the main
     * dispatcher.
     */
    private suspend fun loadInterstitialToPool(activity: Activity) {
        val result = InterstitialAdLoader(isMiddle = false).load(activity)
        if (result is AdLoadState.Success) {
            val ad = result.ad
            adPool += ad
            AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd success.")
        } else {
            AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd failed.")
        }
    }

    /**
     * Works like loadAndRenderAd for splash ads, but never checks the pool. The result is cast to
     * LocalSplashAd, so it serves only the local splash loader.
     */
    private suspend fun loadAndRenderSplashAd(
        loader: AdLoader,
        activity: Activity,
        onLoaded: (LocalSplashAd) -> Unit,
        renderer: AdRenderer<LocalSplashAd, AdRenderCallback>,
        renderCallback: AdRenderCallback,
        onFailed: () -> Unit
    ) {
        when (val result = loader.load(activity)) {
            is AdLoadState.Success -> {
                val ad = result.ad as LocalSplashAd
                onLoaded(ad)
                renderer.render(ad, renderCallback)
            }
            is AdLoadState.Failure -> onFailed()
        }
    }

    /**
     * Forwards show and close events to the two actions and ignores the ad and its size.
     */
    private class TestInterstitialAdCallback(
        private val onAdShowAction: () -> Unit,
        private val onAdClosedAction: () -> Unit
    ) : AdRenderCallback {
        override fun onAdShow(ad: Ad, w: Int, h: Int) {
            onAdShowAction()
        }

        override fun onAdClosed(ad: Ad) {
            onAdClosedAction()
        }
    }

    /**
     * A successful load only renders the ad, and the reward decision is left to renderCallback. A
     * failed load decides the outcome directly.
     */
    private suspend fun loadAndRenderRewardAd(
        loader: AdLoader,
        activity: Activity,
        renderer: AdRenderer<LocalRewardAd, RewardAdRenderCallback>,
        renderCallback: RewardAdRenderCallback,
        onReward: () -> Unit,
        onInvalid: (Int) -> Unit
    ) {
        when (val result = loader.load(activity)) {
            is AdLoadState.Success -> {
                val ad = result.ad as LocalRewardAd
                renderer.render(ad, renderCallback)
            }
            is AdLoadState.Failure -> {
                val code = result.code
                // a failure code of 200 still counts as rewarded
                if (code == 200) onReward() else onInvalid(code)
            }
        }
    }

    /**
     * The callback for local reward ads maps the renderer's reward and invalid signals onto the
     * caller's two actions.
     */
    private class LocalRewardAdCallback(
        private val onRewardAction: () -> Unit,
        private val onInvalidAction: (Int) -> Unit
    ) : RewardAdRenderCallback {
        override fun onReward() {
            onRewardAction()
        }

        /**
         * Uses the same rule as the load-failure branch in loadAndRenderRewardAd: code 200 grants
         * the reward, and any other code is passed to onInvalidAction.
         */
        override fun onInvalid(code: Int) {
            if (code == 200) {
                onRewardAction()
            } else {
                onInvalidAction(code)
            }
        }

        /**
         * Closing does nothing here. For local reward ads, the outcome is reported only through
         * onReward or onInvalid.
         */
        override fun onAdClosed(ad: Ad) {
        }
    }
}
