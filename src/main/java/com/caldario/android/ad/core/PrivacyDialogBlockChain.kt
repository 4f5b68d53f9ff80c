/*
 * These are the two outcomes a privacy prompt reports, and only onAccept takes afterCall.
 */
package com.caldario.android.ad.core

/**
 * 隐私弹窗的结果：同意后继续 afterCall，拒绝则结束。
 */
interface PrivacyDialogBlockChain {
    fun onAccept(afterCall: () -> Unit)

    fun onDenied()
}
