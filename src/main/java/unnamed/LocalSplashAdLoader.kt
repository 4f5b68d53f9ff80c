/*
 * Loads a random splash ad from the local repository, but only when AdLoopPlayCache allows a local
 * splash this turn. Results match the interstitial loaders: 200 for a skipped turn, -5 for a
 * repository error, and Success wrapping LocalSplashAd.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache
import com.caldario.android.ad.repository.model.SplashBean

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalSplashAdLoader : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        // The check comes before the repository call; a skip returns 200, which callers can tell
        // apart from the -5 repository failure.
        if (!AdLoopPlayCache.canLoadLocalSplash()) {
            AdLogger.i("CJAdSdk.AdLoad.Feed", "local splash ad can not load this time. skip.")
            return AdLoadState.Failure(
                200,
                "local splash ad can not load this time. skip."
            )
        }
        AdLogger.i("CJAdSdk.AdLoad.Feed", "start to local random splash ad.")
        return when (val result = RepositoryProvider.get().loadRandomSplash()) {
            is Result.Success -> {
                AdLogger.i("CJAdSdk.AdLoad.Feed", "local random splash ad load success.")
                // The cast to SplashBean throws ClassCastException if the repository returns
                // another payload type.
                AdLoadState.Success(LocalSplashAd(result.data as SplashBean))
            }
            is Result.Error -> {
                AdLogger.i(
                    "CJAdSdk.AdLoad.Feed", "local random random splash ad load failed, code " +
                            "${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                AdLoadState.Failure(-5, result.error.errorMessage)
            }
            else -> error("should not reached.")
        }
    }
}
