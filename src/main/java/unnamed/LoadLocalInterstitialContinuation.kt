package unnamed

import android.app.Activity

internal suspend fun loadLocalInterstitialAd(
    loader: AdLoader,
    activity: Activity,
    onLoaded: (Ad) -> Unit,
    shower: AdShower,
    callback: AdRenderCallback,
    onFail: () -> Unit,
) {
    // A success calls onLoaded before show; a failure reports, then calls onFail.
    when (val result = loader.load(activity)) {
        is AdLoadResult.Success -> {
            // A non-LocalInterstitialAd result throws ClassCastException here, so onFail is not
            // called.
            val ad = result.ad() as LocalInterstitialAd
            onLoaded(ad)
            shower.show(ad, callback)
        }
        is AdLoadResult.Failure -> {
            result.reportError()
            onFail()
        }
    }
}
