/*
 * Runs background work on one lazily created single-thread pool and posts work to the main looper.
 * submitTask and execute create the pool on first use through initExecutor. The synchronized
 * re-check there builds only one executor even when threads race past the unsynchronized null
 * test, and the volatile field publishes it to them. Tasks queue without bound and run one at a
 * time in submission order.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    public static volatile ThreadPoolExecutor EXECUTOR;
    /**
     * Bound to the main looper at class load, so posts from any thread run on the main thread.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public final static Random RANDOM = new Random();

    public static <T> Future<T> submitTask(Callable<T> command) {
        if (EXECUTOR == null) {
            initExecutor();
        }
        return EXECUTOR.submit(command);
    }

    public static synchronized void initExecutor() {
        if (EXECUTOR == null) {
            // One core thread with an unbounded queue, so the pool never grows past one thread.
            EXECUTOR = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }

    public static void execute(Runnable command) {
        if (EXECUTOR == null) {
            initExecutor();
        }
        EXECUTOR.execute(command);
    }

    public static void saveRandomSample(String value, Context ctx) {
        if (ctx == null) return;
        // 约 5% 的概率保存样本
        if (RANDOM.nextInt(100) < 5) {
            try {
                ctx.getSharedPreferences("cb_test", Context.MODE_PRIVATE).edit().putString("", value).apply();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void postToMainThread(Runnable r) {
        MAIN_HANDLER.post(r);
    }
}
