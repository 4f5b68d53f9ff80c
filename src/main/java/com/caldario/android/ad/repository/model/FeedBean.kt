/*
 * A backend local feed ad whose layoutRes always names the same feed template.
 */
package com.caldario.android.ad.repository.model

import com.caldario.android.ad.core.R

/**
 * 后台下发的本地信息流广告。
 */
data class FeedBean(
    val id: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val topUrl: String? = null,
    val url: String? = null,
    val jumpType: String? = null,
    val jumpUrl: String? = null
) {
    /**
     * This is declared in the body, so equals, copy and toString leave it out.
     */
    val layoutRes: Int
        get() = R.layout.feed_template
}
