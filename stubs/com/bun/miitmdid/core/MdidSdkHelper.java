// Stand-in for the MSA OAID SDK (device ids): answers the device's ANDROID_ID as its OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /** A certificate is accepted when there is one. */
    public static boolean InitCert(Context context, String pem) {
        // Any non-empty text passes here, while the MSA SDK verifies the certificate itself.
        return pem != null && !pem.isEmpty();
    }

    /** The answer comes at once, so no timeout applies. */
    public static void setGlobalTimeout(long timeout) {
    }

    /** Hands the listener the device's id and returns 1008610 (the result comes through the listener). */
    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onSupport(new IdSupplierImpl(id));
        return 1008610;
    }
}
