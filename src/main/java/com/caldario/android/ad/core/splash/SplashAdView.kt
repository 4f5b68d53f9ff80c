/*
 * Holds one full-screen FrameLayout for splash ads. createView builds it, and attach, adContainer
 * and onFinish all act on that same container.
 */
package com.caldario.android.ad.core.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.AdLogger

/**
 * 开屏视图：全屏的广告容器。
 */
class SplashAdView {
    /**
     * Only createView sets this, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container: FrameLayout

    var isShown: Boolean = false
        private set

    fun createView(context: Context): View {
        container = FrameLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return container
    }

    fun adContainer(): FrameLayout = container

    fun attach() {
        container.visibility = View.VISIBLE
        AdLogger.log("CJAdSdk.AdLoad.Splash", "splash view attached")
    }

    fun markShown() {
        isShown = true
    }

    fun onFinish() {
        // Empties the container but leaves the container itself and isShown unchanged.
        container.removeAllViews()
    }
}
