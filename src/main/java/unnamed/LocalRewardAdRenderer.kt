/*
 * Registers the ad and callback with RewardReporter before launching LocalRewardActivity, so the
 * page's reward or failure report finds them; onAdShow is reported at once with size 0 x 0.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.activity.LocalRewardActivity

/**
 * 本地激励视频渲染器：打开 [LocalRewardActivity]，页面的结果经 [RewardReporter] 回到 renderCallback。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalRewardAdRenderer(
    private val activity: Activity
) : AdRenderer<LocalRewardAd, RewardAdRenderCallback> {

    override fun render(ad: LocalRewardAd, renderCallback: RewardAdRenderCallback) {
        RewardReporter.register(ad, renderCallback)
        LocalRewardActivity.launch(activity, ad.bean)
        renderCallback.onAdShow(ad, 0, 0)
    }
}
