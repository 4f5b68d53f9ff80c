/*
 * Static wrapper over the external n0 SDK class. fetchConfig, initialize and setChannel are
 * synchronized on AdSdkBridge.class, while flush, stop and getVersion are not.
 */
package unnamed;

import android.content.Context;

public final class AdSdkBridge {

    public static synchronized j52 fetchConfig(String key) {
        ms.bz.bd.c.Pgl.n0.pgla handle = ms.bz.bd.c.Pgl.n0.g(key);
        // A null handle from the lookup comes back as null rather than being wrapped in j52.
        return handle != null ? new j52(handle) : null;
    }


    public static synchronized boolean initialize(Context context, i52 config) {
        // Passes config.b() plus an empty string and null, and returns the SDK's boolean
        // unchanged.
        return ms.bz.bd.c.Pgl.n0.f(context, config.b(), "", null);
    }


    public static synchronized void setChannel(String channel) {
         ms.bz.bd.c.Pgl.n0.e(channel);

    }

    public static void flush() {
         ms.bz.bd.c.Pgl.n0.h();

    }

    public static void stop() {
         ms.bz.bd.c.Pgl.n0.a();

    }

    public static String getVersion() {
         return ms.bz.bd.c.Pgl.n0.c();
    }

}
