/*
 * The launch report reply carries ten integer values, each defaulting to 0, and save copies all
 * ten into ReportBehaviorCache.
 */
package com.caldario.android.ad.repository.model

import com.caldario.android.ad.repository.localcache.ReportBehaviorCache

/**
 * 启动上报返回的上报参数。
 */
data class ReportBehaviorBean(
    val cpmComplete: Int = 0,
    val activatePlan: Int = 0,
    val delayActivateCpm: Int = 0,
    val lowSplashCpmFilter: Int = 0,
    val topAdCount: Int = 0,
    val adValueCount: Int = 0,
    val splashCpmValue: Int = 0,
    val videoCpmValue: Int = 0,
    val insertCpmValue: Int = 0,
    val feedCpmValue: Int = 0
) {
    /** Writes the ten values into ReportBehaviorCache. */
    fun save() {
        // All ten are assigned unconditionally, zeros included, in the declared order.
        ReportBehaviorCache.INSTANCE.cpmComplete = cpmComplete
        ReportBehaviorCache.INSTANCE.activatePlan = activatePlan
        ReportBehaviorCache.INSTANCE.delayActivateCpm = delayActivateCpm
        ReportBehaviorCache.INSTANCE.lowSplashCpmFilter = lowSplashCpmFilter
        ReportBehaviorCache.INSTANCE.topAdCount = topAdCount
        ReportBehaviorCache.INSTANCE.adValueCount = adValueCount
        ReportBehaviorCache.INSTANCE.splashCpmValue = splashCpmValue
        ReportBehaviorCache.INSTANCE.videoCpmValue = videoCpmValue
        ReportBehaviorCache.INSTANCE.insertCpmValue = insertCpmValue
        ReportBehaviorCache.INSTANCE.feedCpmValue = feedCpmValue
    }
}
