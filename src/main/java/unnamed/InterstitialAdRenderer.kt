/*
 * Attaches the event listener, then has the TTAd show itself over the activity, so no container is
 * needed.
 */
package unnamed

import android.app.Activity

/**
 * 正常模式插屏广告渲染器：广告盖在 [activity] 之上展示。
 */
class InterstitialAdRenderer(private val activity: Activity) : AdRenderer<InterstitialAd, AdRenderCallback> {
    override fun render(ad: InterstitialAd, renderCallback: AdRenderCallback) {
        GroMoreAdHelper.listen("CJAdSdk.AdLoad.Insert", ad, ReportHelper.AdPositionType.INSERT, renderCallback)
        ad.ttAd.showOver(activity)
    }
}
