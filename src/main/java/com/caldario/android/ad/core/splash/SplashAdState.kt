/*
 * Four splash ad states, each a singleton, so they compare by identity.
 */
package com.caldario.android.ad.core.splash

/**
 * 开屏广告状态
 */
sealed class SplashAdState {
    object Idle : SplashAdState()

    object Loading : SplashAdState()

    object Showing : SplashAdState()

    object Closed : SplashAdState()
}
