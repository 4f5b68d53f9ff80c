/*
 * Loads a reward video through GroMoreAdHelper with width 0 and wraps it in RewardAd.
 */
package unnamed

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式激励视频广告加载器。
 */
class RewardAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState =
        GroMoreAdHelper.load("CJAdSdk.AdLoad.Reward", TTAd.TYPE_REWARD, 0, ReportHelper.AdPositionType.REWARD) { RewardAd(it) }
}
