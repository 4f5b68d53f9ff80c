/*
 * FutureTask that runs a Callable, or a Runnable with a fixed result, and notifies registered
 * listeners when it finishes. Each listener is stored with its executor in a ListenerList.
 * FutureTask calls done() once on normal completion, cancellation or failure, and done() hands the
 * stored listeners to the list's execute.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@ClassMarker
public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
    public final ListenerList listeners = new ListenerList();

    public static <V> ListenableFutureTask<V> fromRunnable(Runnable runnable, @NullableDecl V result) {
        return new ListenableFutureTask<V>(runnable, result);
    }

    public static <V> ListenableFutureTask<V> fromCallable(Callable<V> callable) {
        return new ListenableFutureTask<V>(callable);
    }

    public ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    public ListenableFutureTask(Runnable runnable, @NullableDecl V result) {
        super(runnable, result);
    }

    /**
     * 添加监听器。
     *
     * @param listener 监听器
     * @param executor 执行器
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.add(listener, executor);
    }

    /**
     * 任务结束后通知所有监听器。
     */
    @Override
    public void done() {
        // FutureTask invokes this after the outcome is recorded, so listeners observe a completed
        // future.
        listeners.execute();
    }
}
