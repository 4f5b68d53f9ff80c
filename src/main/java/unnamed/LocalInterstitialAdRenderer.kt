/*
 * Shows a local interstitial by handing the ad and callback to LocalInsertAdActivity through its
 * static fields, then launching that activity with the bean.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.activity.LocalInsertAdActivity

/**
 * 本地插屏广告渲染器：打开 [LocalInsertAdActivity]，页面关闭时由它回调 onAdClosed。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalInterstitialAdRenderer(
    private val activity: Activity
) : AdRenderer<LocalInterstitialAd, AdRenderCallback> {

    override fun render(ad: LocalInterstitialAd, renderCallback: AdRenderCallback) {
        LocalInsertAdActivity.cacheAd = ad
        LocalInsertAdActivity.cacheAdRenderCallback = renderCallback
        LocalInsertAdActivity.launch(activity, ad.bean)
        // onAdShow is reported as soon as the activity launch is requested, with size 0 x 0.
        renderCallback.onAdShow(ad, 0, 0)
    }
}
