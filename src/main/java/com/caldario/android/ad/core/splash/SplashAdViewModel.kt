/*
 * splashIndex lives as ViewModel state across configuration changes, and initState returns AdSdk's
 * own init-state flow.
 */
package com.caldario.android.ad.core.splash

import androidx.lifecycle.ViewModel
import com.caldario.android.ad.core.AdSdk
import kotlinx.coroutines.flow.StateFlow

/**
 * 冷启动开屏：已展示的广告序号与 SDK 初始化状态。
 */
internal class SplashAdViewModel : ViewModel() {
    var splashIndex: Int = 0

    fun initState(): StateFlow<AdSdk.AdInitState?> = AdSdk.initStateFlow
}
