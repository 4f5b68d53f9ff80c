// Stand-in for the GroMore ad SDK (ad service): init answers through its callback on the main thread;
// loadAd hands out placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    /** When a test sets this, init fails with it as the message. */
    public static String initError;

    private static volatile boolean initSuccess;

    private TTAdSdk() {
    }

    /**
     * Context and controller are ignored here, unlike the real SDK, which reads its privacy
     * switches from the controller.
     */
    public static void init(Context context, TTCustomController controller, TTAdSdk.Callback callback) {
        final String error = initError;
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = error == null;
            if (initSuccess) {
                callback.success();
            } else {
                callback.fail(4000, error);
            }
        });
    }

    /**
     * Loads an ad of the given kind (TTAd.TYPE_*), answering on the main thread. width is the ad's
     * width in px (feed and splash), 0 fills the container. Fails while the SDK is not initialised.
     */
    public static void loadAd(int adType, int width, TTAd.LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initSuccess) {
                listener.onError(4001, "sdk is not init");
                return;
            }
            listener.onAdLoaded(new TTAd(adType, width));
        });
    }
}
