package unnamed

import android.app.Activity

class AdLoaders {

    private suspend fun preloadInterstitialAd(activity: Activity) {
        val result = InterstitialLoader(isMiddle = false).load(activity)
        if (result is LoadResult.Success) {
            val ad = result.ad
            preloadedAds += ad
            AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd success.")
        } else {
            AdLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd failed.")
        }
    }

    private suspend fun loadAndRenderSplashAd(
        loader: AdLoader,
        activity: Activity,
        onLoaded: (LocalSplashAd) -> Unit,
        renderer: AdRenderer,
        renderCallback: AdRenderCallback,
        onFailed: () -> Unit
    ) {
        when (val result = loader.load(activity)) {
            is LoadResult.Success -> {
                val ad = result.ad as LocalSplashAd
                onLoaded(ad)
                renderer.render(ad, renderCallback)
            }
            is LoadResult.Failure -> {
                val code = result.code
                onFailed()
            }
        }
    }

    private class SplashAdRenderCallback(
        private val activity: Activity,
        private val onAdShowAction: () -> Unit,
        private val onAdFinishedAction: () -> Unit
    ) : AdRenderCallback {
        override fun onAdShow(ad: Ad, w: Int, h: Int) {
            super.onAdShow(ad, 0, 0)
            activity.runOnUiThread { runAdShow(onAdShowAction) }
        }

        override fun onAdClosed(ad: Ad) {
            activity.runOnUiThread { runAdFinished(onAdFinishedAction) }
        }

        override fun onAdShowFail(code: Int, message: String?) {
            super.onAdShowFail(code, message)
            activity.runOnUiThread { runAdFinishedOnFail(onAdFinishedAction) }
        }

        companion object {
            private fun runAdShow(onAdShow: () -> Unit) {
                onAdShow()
            }

            private fun runAdFinished(onAdFinished: () -> Unit) {
                onAdFinished()
            }

            private fun runAdFinishedOnFail(onAdFinished: () -> Unit) {
                onAdFinished()
            }
        }
    }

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

    private suspend fun loadAndRenderRewardAd(
        loader: AdLoader,
        activity: Activity,
        renderer: AdRenderer,
        renderCallback: RewardAdRenderCallback,
        onReward: () -> Unit,
        onInvalid: (Int) -> Unit
    ) {
        when (val result = loader.load(activity)) {
            is LoadResult.Success -> {
                val ad = result.ad as RewardAd
                renderer.render(ad, renderCallback)
            }
            is LoadResult.Failure -> {
                val code = result.code
                // a failure code of 200 still counts as rewarded
                if (code == 200) onReward() else onInvalid(code)
            }
        }
    }

    private class LocalRewardAdCallback(
        private val onRewardAction: () -> Unit,
        private val onInvalidAction: (Int) -> Unit
    ) : RewardAdRenderCallback {
        override fun onReward() {
            onRewardAction()
        }

        override fun onInvalid(code: Int) {
            if (code == 200) {
                onRewardAction()
            } else {
                onInvalidAction(code)
            }
        }

        override fun onAdClosed(ad: Ad) {
        }
    }
}
