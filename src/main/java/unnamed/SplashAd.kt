package unnamed

import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式开屏广告。
 */
class SplashAd(ttAd: TTAd) : GroMoreAd(ttAd)
