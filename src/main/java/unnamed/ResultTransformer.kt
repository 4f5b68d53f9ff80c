/*
 * Turns any throwable from a request into a Result.Error, passing a BusinessException through
 * unchanged.
 */
package unnamed

import com.caldario.android.ad.network.BusinessException
import retrofit2.HttpException
import java.io.IOException

/**
 * 把请求异常转成 [Result.Error]。
 */
object ResultTransformer {

    /** Used for a failure that is neither an HTTP error nor an I/O error. */
    private const val UNKNOWN_ERROR = -1

    /** Used for an I/O failure (no connection, timeout, broken reply). */
    private const val NETWORK_ERROR = -2

    /**
     * For example, an HTTP 404 becomes code 404 with the response's status message, a timeout (an
     * IOException) becomes -2, and anything else becomes -1.
     */
    fun toErrorResult(throwable: Throwable): Result.Error = Result.Error(
        when (throwable) {
            is BusinessException -> throwable
            is HttpException -> BusinessException(throwable.code(), throwable.message())
            is IOException -> BusinessException(NETWORK_ERROR, throwable.message)
            else -> BusinessException(UNKNOWN_ERROR, throwable.message)
        }
    )
}
