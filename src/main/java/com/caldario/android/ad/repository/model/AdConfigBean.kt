/*
 * Holds the backend's five ad config values, each with a default, and save copies them into
 * AdConfigCache.
 */
package com.caldario.android.ad.repository.model

import com.caldario.android.ad.repository.localcache.AdConfigCache

/**
 * 后台广告开关配置。
 */
data class AdConfigBean(
    val isBlack: Boolean = false,
    val isCompliant: Boolean = false,
    val compliantAdInit: Boolean = true,
    val businessId: String? = null,
    val blackType: String? = null
) {
    /** Writes the five values into AdConfigCache. */
    fun save() {
        AdConfigCache.INSTANCE.isBlack = isBlack
        AdConfigCache.INSTANCE.isCompliant = isCompliant
        AdConfigCache.INSTANCE.compliantAdInit = compliantAdInit
        // orEmpty turns a null businessId or blackType into an empty string, so null never reaches
        // the cache.
        AdConfigCache.INSTANCE.businessId = businessId.orEmpty()
        AdConfigCache.INSTANCE.blackType = blackType.orEmpty()
    }
}
