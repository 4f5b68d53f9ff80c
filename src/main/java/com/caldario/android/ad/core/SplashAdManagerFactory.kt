/*
 * Function object that builds a separate SplashAdManager on every invocation.
 */
package com.caldario.android.ad.core

import com.caldario.android.ad.core.splash.SplashAdManager

object SplashAdManagerFactory : () -> SplashAdManager {
    override fun invoke(): SplashAdManager {
        return SplashAdManager()
    }
}
