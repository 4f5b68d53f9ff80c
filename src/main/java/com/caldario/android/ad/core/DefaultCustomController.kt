/*
 * Overrides two SDK controller hooks so that both always answer false.
 */
package com.caldario.android.ad.core

import com.bytedance.sdk.openadsdk.TTCustomController

class DefaultCustomController : TTCustomController() {
    override fun alist(): Boolean {
        return false
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }
}
