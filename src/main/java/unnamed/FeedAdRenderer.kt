/*
 * Attaches the event listener first, then makes the container visible, empties it and shows the ad
 * there, so any views left from earlier are removed.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * 正常模式信息流广告渲染器：清空 [adContainer] 后放入广告视图。
 */
class FeedAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<FeedAd, AdRenderCallback> {
    override fun render(ad: FeedAd, renderCallback: AdRenderCallback) {
        GroMoreAdHelper.listen("CJAdSdk.AdLoad.Feed", ad, ReportHelper.AdPositionType.FEED, renderCallback)
        adContainer.visibility = View.VISIBLE
        adContainer.removeAllViews()
        ad.ttAd.showIn(adContainer)
    }
}
