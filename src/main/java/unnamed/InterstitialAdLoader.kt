/*
 * Loads an interstitial through GroMoreAdHelper with width 0 and wraps it in InterstitialAd;
 * isMiddle is only written to the log and does not change the request.
 */
package unnamed

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式插屏广告加载器，[isMiddle] 为 true 时是预加载进广告池的插屏。
 */
class InterstitialAdLoader(private val isMiddle: Boolean) : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState {
        AdLogger.log("CJAdSdk.AdLoad.Insert", "load interstitial ad, isMiddle $isMiddle")
        return GroMoreAdHelper.load("CJAdSdk.AdLoad.Insert", TTAd.TYPE_INTERSTITIAL, 0, ReportHelper.AdPositionType.INSERT) { InterstitialAd(it) }
    }
}
