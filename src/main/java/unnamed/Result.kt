/*
 * Holds data on success, a BusinessException on error, or no payload while loading.
 */
package unnamed

import com.caldario.android.ad.network.BusinessException

/**
 * 网络请求结果。
 */
sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()

    class Error(val error: BusinessException) : Result<Nothing>()

    class Loading : Result<Nothing>()
}
