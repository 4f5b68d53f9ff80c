package unnamed

import com.caldario.android.ad.repository.model.InsertBean

/**
 * 本地插屏广告。
 */
class LocalInterstitialAd(val bean: InsertBean) : Ad()
