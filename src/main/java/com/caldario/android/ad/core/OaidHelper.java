/*
 * Fetches the device's OAID through the identifier SDK and hands it to an app callback. The
 * constructor loads the native library (skipped on x86 ABIs), which sets the flag that later
 * decides whether onSupport reads the OAID. getDeviceIds initialises the certificate from a PEM
 * asset, sets a timeout, and starts SDK initialisation with this object as listener. Results come
 * back through onSupport, either from the SDK or called directly for some return codes. The static
 * timestamps are shared by all instances and measure the time from certificate setup to the first
 * result.
 */
package com.caldario.android.ad.core;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class OaidHelper  implements IIdentifierListener {
    public static final String TAG = "OaidHelperTag";
    public static final int HELPER_VERSION_CODE = 20230516;
    /**
     * Set only from InitCert's return value, so if InitCert returns false or throws an Error, the
     * next getDeviceIds call retries it.
     */
    private boolean isCertInit = false;
    /**
     * True only when the ABI contains no "x86" and the reflective lookup succeeded; onSupport
     * reads this to decide whether to read the OAID at all.
     */
    private boolean isArchSupport = false;
    /**
     * Passed to InitSdk as its logging argument, so it must be changed before getDeviceIds is
     * called.
     */
    public boolean isSDKLogOn = true;
    public interface OaidCallback{
        void onOaidResult(String oaid);
    }
    /**
     * onSupport returns early when this is null.
     */
    private final OaidCallback appOaidCallBack;

    public OaidHelper(OaidCallback callback) {
        loadLibrary("msaoaidsec");
        appOaidCallBack=callback;
    }



    /**
     * Reads the asset line by line and appends '\n' after each line, so "A\r\nB" becomes "A\nB\n".
     * Any IOException, including a missing asset, returns "".
     */
    public static String loadPemFromAssetFile(final Context application,
                                              final String assetName) {
        try (InputStream in = application.getAssets().open(assetName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder builder = new StringBuilder();
            String readerLine;

            while ((readerLine = reader.readLine()) != null) {
                builder.append(readerLine);
                builder.append('\n');
            }
            return builder.toString();

        } catch (IOException e) {
            return "";
        }
    }
    public void getDeviceIds(Context cxt, String assetName) {
        if (!isCertInit) {
            try {
                // The start time is reset only while the certificate is not yet initialised, so
                // repeat calls after success keep the first start time.
                startTimeNanos=System.nanoTime();
                isCertInit=MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt, assetName));
            } catch (Error err) {
                err.printStackTrace();
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error err) {
            err.printStackTrace();
        }
        // If InitSdk throws, errCode stays 0, which falls to the default branch and reports "".
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, true, false, false, this);
        } catch (Error err) {
            err.printStackTrace();
        }


        // A fresh supplier is built so the listed codes can report synchronously through the same
        // onSupport path the SDK uses.
        IdSupplier idSupplier = new IdSupplierImpl();
        // Codes 1008614 and 1008610 report nothing here; unknown codes report an empty OAID
        switch (errCode) {
            case 1008616:
                onSupport(idSupplier);
                break;
            case 1008612:
                onSupport(idSupplier);
                break;
            case 1008613:
                onSupport(idSupplier);
                break;
            case 1008611:
                onSupport(idSupplier);
                break;
            case 1008615:
                onSupport(idSupplier);
                break;
            case 1008614:
            case 1008610:
                break;
            default:
                appOaidCallBack.onOaidResult("");
                break;
        }
    }
    /**
     * Reads ro.product.cpu.abi through the reflective SystemProperties.get(key, default) call. Any
     * Throwable is swallowed, so a failed lookup leaves isArchSupport false and returns "Arch:
     * x86\n" even on non-x86 devices. The constructor ignores the returned string.
     */
    public String loadLibrary(String library) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            String cpuArch = (String) get.invoke(systemProperties, "ro.product.cpu.abi", "");
            if (cpuArch.contains("x86")) {
                isArchSupport = false;
            } else {
                isArchSupport = true;
                System.loadLibrary(library);
            }
        } catch (Throwable ignored) {
        }

        if (!isArchSupport) {
            return "Arch: x86\n";
        }
        return "Arch: Not x86";
    }
    /**
     * Static, so every instance writes the same two timestamps. Until onSupport runs, endTimeNanos
     * is 0 and getTimeConsume returns a negative value.
     */
    public static long startTimeNanos;
    public static long endTimeNanos;
    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        if (appOaidCallBack == null) {
            return;
        }
        // Stays null on unsupported architectures, so the callback then gets null rather than "".
        String oaid = null;
        if (isArchSupport) {
            oaid=idSupplier.getOAID();
        }

        appOaidCallBack.onOaidResult(oaid);
        // Taken after the callback returns, so the measured time includes the app's own callback
        // work.
        endTimeNanos=System.nanoTime();
    }
    public long getTimeConsume(){
        return endTimeNanos-startTimeNanos;
    }

    public boolean isArchSupport() {
        return isArchSupport;
    }
}
