/*
 * Registers the render callback on the ad before showing the ad in the container. This ordering
 * means events fired as soon as the ad is shown still reach the callback.
 */
package unnamed

import android.view.ViewGroup

/**
 * 正常模式开屏广告渲染器：广告视图放入 [adContainer]，跳过或倒计时结束时关闭。
 */
class SplashAdRenderer(private val adContainer: ViewGroup) : AdRenderer<SplashAd, AdRenderCallback> {
    override fun render(ad: SplashAd, renderCallback: AdRenderCallback) {
        GroMoreAdHelper.listen("CJAdSdk.AdLoad.Splash", ad, ReportHelper.AdPositionType.SPLASH, renderCallback)
        ad.ttAd.showIn(adContainer)
    }
}
