// Stand-in for the Umeng SDK: answers the device's ANDROID_ID as its OAID.
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        // Answers synchronously with ANDROID_ID, whereas real Umeng reads the device's actual
        // OAID.
        listener.onGetOaid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
