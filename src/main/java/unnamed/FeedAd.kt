package unnamed

import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式信息流广告。
 */
class FeedAd(ttAd: TTAd) : GroMoreAd(ttAd)
