package com.caldario.android.ad.repository.model

/**
 * 后台下发的本地开屏广告：最多三张图，可开启摇一摇跳转。
 */
data class SplashBean(
    val id: String? = null,
    val img1_url: String? = null,
    val img2_url: String? = null,
    val img3_url: String? = null,
    val jump_url: String? = null,
    val jump_type: String? = null,
    val isShakeEnabled: Boolean = false,
    val trigger: Int = 0,
    val angle: Int = 0
)
