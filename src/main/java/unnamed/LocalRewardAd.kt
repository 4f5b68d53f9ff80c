package unnamed

import com.caldario.android.ad.repository.model.VideoBean

/**
 * 本地激励视频广告。
 */
class LocalRewardAd(val bean: VideoBean) : Ad()
