/*
 * Watches a path for completed writes of trace files and reports each one to an AnrManager. A
 * CLOSE_WRITE event whose path contains "trace" disarms the observer, reports, and starts a
 * thread. That thread sleeps timeoutMs and then re-arms. Events that arrive while disarmed are
 * dropped, so at most one report is made per timeout window.
 */
package unnamed;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.ms.gg.fu;

public class AnrFileObserver extends FileObserver {
    public final AnrManager anrManager;

    public AnrFileObserver(AnrManager anrManager, String path, int mask) {
        super(path, mask);
        this.anrManager = anrManager;
        // The check runs after super(path, mask), so the FileObserver is already built when the
        // exception is thrown.
        if (anrManager == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("params is not right path is null or ANRManager is null");
        }
    }

    /**
     * Volatile because the restart thread writes it while the observer's event thread reads it.
     */
    public volatile boolean armed = true;
    public final int timeoutMs = 5000;

    @Override
    public void onEvent(int event, String path) {
        if (armed) {
            switch (event) {
                case FileObserver.CLOSE_WRITE:
                    if (!TextUtils.isEmpty(path) && path.contains("trace")) {
                        if (anrManager != null) {
                            armed = false;
                            anrManager.report(200, path, 80);
                            // re-arm after the timeout on a separate thread
                            new RestartMonitorThread(timeoutMs).start();
                            return;
                        }
                    }
                    return;

                default:
                    return;
            }
        }
    }

    public final class RestartMonitorThread extends fu {
        public int msec;

        public RestartMonitorThread(int delayMs) {
            super("ANRFileObserver$RestartMonitorThread");
            this.msec = delayMs;
        }

        @Override
        public void run() {
            SystemClock.sleep(msec);
            AnrFileObserver.this.armed = true;
        }
    }
}
