/*
 * Reports the ad SDK's init outcome into AdSdk's shared state: each callback publishes a result on
 * initStateFlow, then clears isInitializing.
 */
package com.caldario.android.ad.core

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.caldario.android.ad.core.AdSdk.AdInitState
import unnamed.AdLogger

class GroMoreInitCallback : TTAdSdk.Callback {
    override fun success() {
        AdLogger.log("CJAdSdk.Init", "gromore init success.")
        AdSdk.initStateFlow.value = AdInitState.AdInitSuccess
        AdSdk.isInitializing = false
    }
    override fun fail(code: Int, message: String?) {
        AdLogger.log("CJAdSdk.Init", "gromore init failed.")
        // The failure code and message travel inside the state for observers to read.
        AdSdk.initStateFlow.value = AdInitState.AdInitError(code, message)
        AdSdk.isInitializing = false
    }
}
