/*
 * Suspends until the loader finishes. On success it passes the ad to onLoaded and then renders it;
 * on failure it reports the error and then calls onFail.
 */
package unnamed

import android.app.Activity

internal suspend fun loadLocalInterstitialAd(
    loader: AdLoader,
    activity: Activity,
    onLoaded: (Ad) -> Unit,
    shower: AdRenderer<LocalInterstitialAd, AdRenderCallback>,
    callback: AdRenderCallback,
    onFail: () -> Unit,
) {
    when (val result = loader.load(activity)) {
        is AdLoadState.Success -> {
            // If the loader returns any other Ad subtype, this cast throws ClassCastException.
            val ad = result.ad as LocalInterstitialAd
            onLoaded(ad)
            shower.render(ad, callback)
        }
        is AdLoadState.Failure -> {
            result.reportError()
            onFail()
        }
    }
}
