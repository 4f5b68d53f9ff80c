/*
 * Loads a local reward video: it checks the loop-play rule first, then asks the shared repository
 * for a random video and maps the outcome to an AdLoadState.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalRewardAdLoader : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        // 轮播规则不允许时返回 200（调用方视为已奖励），与后台失败的 -5 区分
        if (!AdLoopPlayCache.canLoadLocalVideo()) {
            AdLogger.i("CJAdSdk.AdLoad.Reward", "local reward ad can not load this time. skip.")
            return AdLoadState.Failure(200, "local reward ad can not load this time. skip.")
        }
        AdLogger.i("CJAdSdk.AdLoad.Reward", "start to local random reward ad.")
        // Result.Success wraps the VideoBean in a LocalRewardAd. Result.Error becomes failure -5
        // with the backend message, and its own code is only logged. Any other result, such as
        // Loading, throws IllegalStateException.
        return when (val result = RepositoryProvider.get().loadRandomVideo()) {
            is Result.Success -> {
                AdLogger.i("CJAdSdk.AdLoad.Reward", "local random reward ad load success.")
                AdLoadState.Success(LocalRewardAd(result.data))
            }
            is Result.Error -> {
                AdLogger.i(
                    "CJAdSdk.AdLoad.Reward", "local random reward ad load failed, code " +
                            "${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                AdLoadState.Failure(-5, result.error.errorMessage)
            }
            else -> error("should not reached.")
        }
    }
}
