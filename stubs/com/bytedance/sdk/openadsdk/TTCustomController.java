// Stand-in for the GroMore ad SDK (ad service): the privacy controller handed to TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public TTCustomController() {
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
