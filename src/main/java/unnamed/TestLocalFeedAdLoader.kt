/*
 * Loads the local feed ad with a given id from the repository, with no check before the load.
 * Success wraps the data in LocalFeedAd. A repository error becomes Failure code -5 carrying the
 * error message. Both outcomes are logged with the id.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TestLocalFeedAdLoader(val id: String) : AdLoader {

  override suspend fun load(activity: Activity): AdLoadState {
    AdLogger.log("CJAdSdk.AdLoad.Feed", "start to local feed with id $id.")
    val repository = RepositoryProvider.get()
    return when (val result = repository.loadFeedAd(id)) {
      is Result.Success -> {
        AdLogger.log("CJAdSdk.AdLoad.Feed", "local feed with id $id load success.")
        AdLoadState.Success(LocalFeedAd(result.data))
      }
      is Result.Error -> {
        AdLogger.log(
          "CJAdSdk.AdLoad.Feed",
          "local feed with id $id load failed, " +
            "code ${result.error.errorCode}, message ${result.error.errorMessage}"
        )
        // 这里在原始内容加载不到时统一作为本地广告加载失败
        AdLoadState.Failure(-5, result.error.errorMessage)
      }
      else -> throw IllegalStateException("should not reached.")
    }
  }
}
