/*
 * The backend's ad loop config, whose save copies each of the four flags into AdLoopPlayCache,
 * where the canLoad checks read them.
 */
package com.caldario.android.ad.repository.model

import com.caldario.android.ad.repository.localcache.AdLoopPlayCache

/**
 * 后台广告轮播配置：每种本地广告是否参与轮播。
 */
data class AdLoopPlayBean(
    val feedEnabled: Boolean = false,
    val splashEnabled: Boolean = false,
    val insertEnabled: Boolean = false,
    val videoEnabled: Boolean = false
) {
    /** Writes the four switches into AdLoopPlayCache. */
    fun save() {
        // Those setters are restricted to the library, and this class lives inside it, so it may
        // call them.
        AdLoopPlayCache.INSTANCE.setFeedEnabled(feedEnabled)
        AdLoopPlayCache.INSTANCE.setSplashEnabled(splashEnabled)
        AdLoopPlayCache.INSTANCE.setInsertEnabled(insertEnabled)
        AdLoopPlayCache.INSTANCE.setVideoEnabled(videoEnabled)
    }
}
