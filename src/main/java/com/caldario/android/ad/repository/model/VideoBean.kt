package com.caldario.android.ad.repository.model

/**
 * 后台下发的本地激励视频广告。
 */
data class VideoBean(
    val id: String? = null,
    val videoUrl: String? = null,
    val jumpType: String? = null,
    val jumpUrl: String? = null,
    val imgUrl: String? = null
)
