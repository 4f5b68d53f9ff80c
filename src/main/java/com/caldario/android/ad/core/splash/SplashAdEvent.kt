/*
 * These are the events a splash page posts, and only SplashLoaded carries data: the loaded Ad.
 */
package com.caldario.android.ad.core.splash

import unnamed.Ad

/**
 * 开屏页发出的事件
 */
sealed class SplashAdEvent {
    class SplashLoaded(val ad: Ad) : SplashAdEvent()

    object SplashShown : SplashAdEvent()

    object AdDestroy : SplashAdEvent()
}
