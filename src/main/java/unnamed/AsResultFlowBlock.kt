package unnamed

import com.caldario.android.ad.network.ApiResponse
import com.caldario.android.ad.network.BusinessException
import kotlinx.coroutines.flow.FlowCollector

// Emits Loading, then either an Error for an unsuccessful response or the transformed data as Success.
class AsResultFlowBlock<T, R>(
    private val block: suspend ()->ApiResponse<T>,
    private val onResponse: suspend (ApiResponse<T>)-> Unit,
    private val transform: (T) -> R
) {
    suspend operator fun invoke(collector: FlowCollector<Result<R>>) {
        collector.emit(Result.Loading())
        val response = block()
        if (!response.isSuccessful) {
            collector.emit(Result.Error(BusinessException(response.code, response.msg)))
            return
        }
        // Runs only after a successful response and before Success is emitted, so its side effects
        // are finished by the time collectors receive the data.
        onResponse(response)
        collector.emit(Result.Success(transform(response.data)))
    }
}
