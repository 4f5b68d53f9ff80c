/*
 * Turns backend calls into Result values: request returns one directly, requestFlow emits them,
 * and both run onSuccess only after a code 200 reply.
 */
package unnamed

import com.caldario.android.ad.network.ApiResponse
import com.caldario.android.ad.network.BusinessException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 后台接口调用：把 [ApiResponse] 转成 [Result]，异常转成 [Result.Error]。
 */
object ApiCall {

    /**
     * onSuccess runs only for a successful response, before Success is returned.
     */
    suspend fun <T> request(
        block: suspend () -> ApiResponse<T>,
        onSuccess: suspend (ApiResponse<T>) -> Unit = {}
    ): Result<T> = try {
        val response = block()
        if (response.isSuccessful) {
            // If onSuccess throws, the catch below turns the call into an error, so its side
            // effects finish before Success is built.
            onSuccess(response)
            Result.Success(response.data)
        } else {
            // A reply such as code 500 with msg set becomes BusinessException(500, msg).
            Result.Error(BusinessException(response.code, response.msg))
        }
    } catch (e: Exception) {
        // Network failures and exceptions from block or onSuccess all end up here.
        ResultTransformer.toErrorResult(e)
    }

    /**
     * Emits Loading, then Success or Error; the request runs on the IO dispatcher.
     */
    fun <T> requestFlow(
        block: suspend () -> ApiResponse<T>,
        onSuccess: suspend (ApiResponse<T>) -> Unit = {}
    ): Flow<Result<T>> = flow { AsResultFlowSecondBlock(block, onSuccess)(this) }
        .catch { AsResultFlowSecondErrorBlock<T>()(this, it) }
        .flowOn(Dispatchers.IO)
}
