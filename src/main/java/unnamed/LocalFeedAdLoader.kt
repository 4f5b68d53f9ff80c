/*
 * Loads a random feed ad from the local repository, first asking the loop-play cache whether a
 * local load is allowed now. When the cache says no, it returns Failure code 200 without touching
 * the repository. A repository error becomes Failure code -5 with the error's message, and success
 * wraps the data in LocalFeedAd. Each outcome is logged under one tag.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class LocalFeedAdLoader : AdLoader {
  override suspend fun load(activity: Activity): AdLoadState {
    if (!AdLoopPlayCache.canLoadLocalFeed()) {
      AdLogger.log("CJAdSdk.AdLoad.Feed", "local feed ad can not load this time. skip.")
      return AdLoadState.Failure(
        200,
        "local feed ad can not load this time. skip."
      )
    }
    AdLogger.log("CJAdSdk.AdLoad.Feed", "start to local random feed.")
    val repository = RepositoryProvider.get()
    return when (val result = repository.loadRandomFeed()) {
      is Result.Success -> {
        AdLogger.log("CJAdSdk.AdLoad.Feed", "local random feed load success.")
        AdLoadState.Success(LocalFeedAd(result.data))
      }
      is Result.Error -> {
        AdLogger.log(
          "CJAdSdk.AdLoad.Feed",
          "local random feed load failed, " +
            "code ${result.error.errorCode}, message ${result.error.errorMessage}"
        )
        // 这里在原始内容加载不到时统一作为本地广告加载失败
        AdLoadState.Failure(-5, result.error.errorMessage)
      }
      else -> throw IllegalStateException("should not reached.")
    }
  }
}
