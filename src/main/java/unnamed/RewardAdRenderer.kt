/*
 * Attaches the event listener with the reward callback, so reward and error events reach it, then
 * shows the TTAd over the activity.
 */
package unnamed

import android.app.Activity

/**
 * 正常模式激励视频广告渲染器：广告盖在 [activity] 之上展示，关闭时先 onReward 再 onAdClosed。
 */
class RewardAdRenderer(private val activity: Activity) : AdRenderer<RewardAd, RewardAdRenderCallback> {
    override fun render(ad: RewardAd, renderCallback: RewardAdRenderCallback) {
        GroMoreAdHelper.listen("CJAdSdk.AdLoad.Reward", ad, ReportHelper.AdPositionType.REWARD, renderCallback)
        ad.ttAd.showOver(activity)
    }
}
