package unnamed

import com.caldario.android.ad.network.ApiResponse
import com.caldario.android.ad.network.BusinessException
import kotlinx.coroutines.flow.FlowCollector

// Emits Loading, then either an Error for an unsuccessful response or the response data as Success.
class AsResultFlowSecondBlock<T>(private val block: suspend ()-> ApiResponse<T>, private val onResponse: suspend (ApiResponse<T>)->Unit) {
    suspend operator fun invoke(collector: FlowCollector<Result<T>>) {
        collector.emit(Result.Loading())
        val response =block()
        if (!response.isSuccessful) {
            collector.emit(Result.Error(BusinessException(response.code, response.msg)))
            // Returning here stops onResponse from running, so no Success follows the Error and
            // collectors see only Loading, then Error.
            return
        }
        onResponse(response)
        collector.emit(Result.Success(response.data))
    }
}
