package com.caldario.android.ad.core

import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Success and failure both publish the init state first, then clear isInitializing, so another
 * init may start.
 */
class GroMoreInitCallback : TTAdSdk.Callback {
    override fun success() {
        AdLogger.log("CJAdSdk.Init", "gromore init success.")
        AdSdk.initStateHolder.value = AdInitState.AdInitSuccess
        AdSdk.isInitializing = false
    }
    override fun fail(code: Int, message: String?) {
        AdLogger.log("CJAdSdk.Init", "gromore init failed.")
        AdSdk.initStateHolder.value = AdInitState.Error(code, message)
        AdSdk.isInitializing = false
    }
}
