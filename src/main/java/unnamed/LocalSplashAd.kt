package unnamed

import com.caldario.android.ad.repository.model.SplashBean

/**
 * 本地开屏广告。
 */
class LocalSplashAd(val splashBean: SplashBean) : Ad()
