/*
 * Loads a feed ad of the given width through GroMoreAdHelper and wraps each loaded TTAd in a
 * FeedAd.
 */
package unnamed

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式信息流广告加载器，[width] 为广告宽度（px）。
 */
class FeedAdLoader(private val width: Int) : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState =
        GroMoreAdHelper.load("CJAdSdk.AdLoad.Feed", TTAd.TYPE_FEED, width, ReportHelper.AdPositionType.FEED) { FeedAd(it) }
}
