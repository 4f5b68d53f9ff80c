/*
 * Turns each splash event into a SplashAdManager call: loaded sets Loading, shown sets Showing,
 * and destroy closes the manager.
 */
package com.caldario.android.ad.core.splash

import unnamed.AdLogger

/**
 * 开屏事件通道：把开屏页的事件转成 SplashAdManager 的状态，close 后下一次回到前台可再次加载。
 */
class SplashAdEventChannel(private val manager: SplashAdManager) {

    fun post(event: SplashAdEvent) {
        AdLogger.log("CJAdSdk.AdLoad.Splash", "splash event ${event.javaClass.simpleName}")
        // Logging comes first, so every event is recorded even if the manager call throws.
        when (event) {
            is SplashAdEvent.SplashLoaded -> manager.updateSplashAdState(SplashAdState.Loading)
            is SplashAdEvent.SplashShown -> manager.updateSplashAdState(SplashAdState.Showing)
            is SplashAdEvent.AdDestroy -> manager.close()
        }
    }

    fun close() {
        manager.close()
    }
}
