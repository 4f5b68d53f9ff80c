/*
 * Holds the local reward ad now being shown and its callback, both set by register, and hands the
 * page's outcome to that callback.
 */
package unnamed

/**
 * 本地激励视频页的结果上报：把页面的奖励 / 失败交给正在展示的广告的回调，只交一次。
 */
object RewardReporter {

    private var pendingAd: Ad? = null

    private var pendingCallback: RewardAdRenderCallback? = null

    /**
     * A new register replaces any pending pair, so only the latest ad can receive a result.
     */
    internal fun register(ad: Ad, callback: RewardAdRenderCallback) {
        pendingAd = ad
        pendingCallback = callback
    }

    fun reportReward() {
        val ad = pendingAd ?: return
        val callback = pendingCallback ?: return
        // Clearing before the callbacks run makes a second report, or one that arrives with
        // nothing registered, do nothing.
        clear()
        AdLogger.log("CJAdSdk.AdLoad.Reward", "local reward ad ${ad.adKey} rewarded.")
        callback.onReward()
        callback.onAdClosed(ad)
    }

    fun reportInvalid(code: Int) {
        val ad = pendingAd ?: return
        val callback = pendingCallback ?: return
        clear()
        AdLogger.log("CJAdSdk.AdLoad.Reward", "local reward ad ${ad.adKey} invalid, code $code.")
        callback.onInvalid(code)
        callback.onAdError(code, "local reward ad invalid, code $code")
    }

    private fun clear() {
        pendingAd = null
        pendingCallback = null
    }
}
