/*
 * Two AdLoader implementations fetch interstitial ads from the local repository and wrap them as
 * LocalInterstitialAd. One loads a specific entry by id. The other first asks AdLoopPlayCache
 * whether rotation allows a local insert this turn, then loads a random entry. Both turn a
 * repository Success into AdLoadState.Success and an Error into Failure with code -5, logging each
 * step; any other Result variant throws IllegalStateException.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache
import com.caldario.android.ad.repository.model.InsertBean

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TestLocalInterstitialAdLoader(private val id: String) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        AdLogger.i("CJAdSdk.AdLoad.Feed", "start to local insert ad with id $id.")
        // The repository call is keyed by the id given at construction, so each instance always
        // asks for the same entry.
        return when (val result = RepositoryProvider.get().loadInsertAd(id)) {
            is Result.Success -> {
                AdLogger.i("CJAdSdk.AdLoad.Feed", "local insert ad with id $id load success.")
                // The cast to InsertBean throws ClassCastException if the repository returns
                // another payload type.
                AdLoadState.Success(LocalInterstitialAd(result.data as InsertBean))
            }
            is Result.Error -> {
                AdLogger.i(
                    "CJAdSdk.AdLoad.Feed",
                    "local random insert ad with id $id load failed, code " +
                            "${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                // -5 marks a repository failure; the repository's own error code is only logged,
                // not passed on.
                AdLoadState.Failure(-5, result.error.errorMessage)
            }
            else -> error("should not reached.")
        }
    }
}

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalInterstitialAdLoader : AdLoader {

    /**
     * The rotation check runs before any repository call, so a skipped turn performs no loading at
     * all.
     */
    override suspend fun load(activity: Activity): AdLoadState {
        // 轮播规则不允许时返回 200，与后台失败的 -5 区分
        if (!AdLoopPlayCache.canLoadLocalInsert()) {
            AdLogger.i("CJAdSdk.AdLoad.Insert", "local insert ad can not load this time. skip.")
            return AdLoadState.Failure(200, "local insert ad can not load this time. skip.")
        }
        AdLogger.i("CJAdSdk.AdLoad.Insert", "start to local random insert ad.")
        return when (val result = RepositoryProvider.get().loadRandomInsert()) {
            is Result.Success -> {
                AdLogger.i("CJAdSdk.AdLoad.Insert", "local random insert ad load success.")
                // Unlike the id-based loader, the random result's data is passed on without a
                // cast.
                AdLoadState.Success(LocalInterstitialAd(result.data))
            }
            is Result.Error -> {
                AdLogger.i(
                    "CJAdSdk.AdLoad.Insert", "local random insert ad load failed, code " +
                            "${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                AdLoadState.Failure(-5, result.error.errorMessage)
            }
            else -> error("should not reached.")
        }
    }
}
