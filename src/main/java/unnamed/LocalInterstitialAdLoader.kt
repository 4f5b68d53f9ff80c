package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.caldario.android.ad.repository.model.InsertBean

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TestLocalInterstitialAdLoader(private val id: String) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        AdLogger.i("CJAdSdk.AdLoad.Feed", "start to local insert ad with id $id.")
        return when (val result = RepositoryProvider.get().loadInsertAd(id)) {
            is RepositoryResult.Success -> {
                AdLogger.i("CJAdSdk.AdLoad.Feed", "local insert ad with id $id load success.")
                // A non-InsertBean payload throws ClassCastException here instead of returning a
                // failure state.
                AdLoadState.Success(LocalInsertAd(result.data as InsertBean))
            }
            is RepositoryResult.Failure -> {
                AdLogger.i(
                    "CJAdSdk.AdLoad.Feed",
                    "local random insert ad with id $id load failed, code " +
                            "${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                // Every repository failure maps to -5; the repository's own error code only
                // reaches the log.
                AdLoadState.Failure(-5, result.error.errorMessage)
            }
            else -> error("should not reached.")
        }
    }
}
