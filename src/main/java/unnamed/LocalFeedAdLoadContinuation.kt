/*
 * Suspends for the load, then runs its steps in a fixed order: onLoaded before render on success,
 * and reportError before onFail on failure.
 */
package unnamed

import android.app.Activity

/**
 * 加载广告：成功时作为本地信息流广告回调并渲染，失败时回调 onFail。
 */
internal suspend fun loadLocalFeedAd(
    loader: AdLoader,
    activity: Activity,
    onLoaded: (Ad) -> Unit,
    shower: AdRenderer<LocalFeedAd, AdRenderCallback>,
    callback: AdRenderCallback,
    onFail: () -> Unit,
) {
    when (val result = loader.load(activity)) {
        is AdLoadState.Success -> {
            // The cast throws ClassCastException if the loader returns any other Ad subtype.
            val ad = result.ad as LocalFeedAd
            onLoaded(ad)
            shower.render(ad, callback)
        }
        is AdLoadState.Failure -> {
            result.reportError()
            onFail()
        }
    }
}
