package unnamed

import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式激励视频广告。
 */
class RewardAd(ttAd: TTAd) : GroMoreAd(ttAd)
