package com.caldario.android.ad.repository.model

/**
 * 黑名单更新结果，isBlack 为 "1" 表示黑名单。
 */
data class BlackBean(val isBlack: String? = null)
