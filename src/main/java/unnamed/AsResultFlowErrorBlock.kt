package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Turns an upstream failure into an Error result.
class AsResultFlowErrorBlock<R> {
    suspend operator fun invoke(collector: FlowCollector<Result<R>>, cause: Throwable) {
        // Emits one result built from the cause instead of rethrowing it.
        collector.emit(ResultTransformer.toErrorResult(cause))
    }
}
