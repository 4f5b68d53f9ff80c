package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Turns an upstream failure into an Error result.
class AsResultFlowSecondErrorBlock<T> {
    suspend operator fun invoke(collector: FlowCollector<Result<T>>, cause: Throwable) {
        // Emits one result built from the cause instead of rethrowing it.
        collector.emit(ResultTransformer.toErrorResult(cause))
    }
}
