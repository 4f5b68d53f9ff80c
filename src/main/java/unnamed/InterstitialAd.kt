package unnamed

import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式插屏广告。
 */
class InterstitialAd(ttAd: TTAd) : GroMoreAd(ttAd)
