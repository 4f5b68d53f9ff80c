package unnamed

import android.app.Activity

internal suspend fun loadTestLocalFeedAd(
    loader: AdLoader,
    activity: Activity,
    onLoaded: (Ad) -> Unit,
    shower: AdShower,
    callback: AdRenderCallback,
    onFail: () -> Unit,
) {
    // Same flow as loadLocalFeedAd: a failure reports, then calls onFail.
    when (val r = loader.load(activity)) {
        is AdLoadResult.Success -> {
            // A non-LocalFeedAd result throws ClassCastException here, so onFail is not called.
            val ad = r.ad() as LocalFeedAd
            onLoaded(ad)
            shower.show(ad, callback)
        }
        is AdLoadResult.Failure -> {
            r.reportError()
            onFail()
        }
    }
}
