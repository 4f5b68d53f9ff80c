package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utilities for handling {@link PendingCall}s and {@link Result}s.
 */
@PublicApi
public class PendingResults {
    public static final ResultExecutor executor = new DirectResultExecutor();

    /**
     * Transforms a {@link PendingCall} into a {@link Task} using a transform function.
     */
    @NonNull
    @PublicApi
    public static <R extends Result, T> Task<T> transform(@NonNull PendingCall<R> pendingResult, @NonNull Transform<R, T> transform) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        pendingResult.addResultCallback(new ResultCallback(pendingResult,source,transform,executor));
        return source.getTask();
    }

    @NonNull
    @PublicApi
    public static <R extends Result, T extends ResultHolder<R>> Task<T> transformWithResult(
            @NonNull PendingCall<R> pendingResult,
            @NonNull T result) {
        return transform(pendingResult, new ConstantTransform(result));
    }

    @NonNull
    @PublicApi
    public static <R extends Result> Task<Void> transformToVoid(
            @NonNull PendingCall<R> pendingResult) {
        return transform(pendingResult, new VoidTransform());
    }

    @PublicApi
    public interface Transform<R extends Result, T> {
        /**
         * Map a {@link Result} to another object.
         *
         * @param r result to be transformed
         * @return a result object or null
         */
        @PublicApi
        @Nullable
        T map(@NonNull R r);
    }
}
