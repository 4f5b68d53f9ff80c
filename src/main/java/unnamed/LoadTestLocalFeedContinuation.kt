/*
 * Follows the same load-then-render path for feed ads: onLoaded sees the ad before rendering
 * starts, and a failure is reported before onFail runs.
 */
package unnamed

import android.app.Activity

internal suspend fun loadTestLocalFeedAd(
    loader: AdLoader,
    activity: Activity,
    onLoaded: (Ad) -> Unit,
    shower: AdRenderer<LocalFeedAd, AdRenderCallback>,
    callback: AdRenderCallback,
    onFail: () -> Unit,
) {
    when (val r = loader.load(activity)) {
        is AdLoadState.Success -> {
            // A non-feed ad throws ClassCastException here.
            val ad = r.ad as LocalFeedAd
            onLoaded(ad)
            shower.render(ad, callback)
        }
        is AdLoadState.Failure -> {
            r.reportError()
            onFail()
        }
    }
}
