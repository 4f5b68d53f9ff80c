/*
 * Wraps a TTAd as an Ad and holds the loading and event plumbing shared by the normal-mode ad
 * types. Loaders call GroMoreAdHelper.load, which turns the SDK's callback-based load into a
 * suspend call that returns an AdLoadState. Renderers call listen before showing, and listen
 * routes show, show failure, click, reward and close events to logging, ReportHelper and the
 * render callback. destroy releases the base Ad first, then the TTAd.
 */
package unnamed

import com.bytedance.sdk.openadsdk.TTAd
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 正常模式广告：包装 GroMore 广告对象，destroy 时一并释放。
 */
abstract class GroMoreAd(val ttAd: TTAd) : Ad() {
    override fun destroy() {
        super.destroy()
        ttAd.destroy()
    }
}

/**
 * 正常模式四种广告共用的加载与展示：加载失败、展示、点击、关闭都在这里上报。
 */
internal object GroMoreAdHelper {

    /** 加载失败时还没有广告平台，上报聚合平台本身。 */
    private const val PLATFORM = "gromore"

    /**
     * Suspends until onAdLoaded or onError arrives, whichever comes first. A TTAd that arrives
     * after the caller was cancelled is destroyed instead of wrapped. The interstitial and reward
     * loaders pass width 0.
     */
    suspend fun load(
        tag: String,
        adType: Int,
        width: Int,
        adPosition: ReportHelper.AdPositionType,
        wrap: (TTAd) -> GroMoreAd
    ): AdLoadState = suspendCancellableCoroutine { continuation ->
        AdLogger.log(tag, "start to load ${adPosition.positionName} ad, width $width")
        TTAdSdk.loadAd(adType, width, object : TTAd.LoadListener {
            override fun onAdLoaded(ad: TTAd) {
                AdLogger.log(tag, "${adPosition.positionName} ad load success, ecpm ${ad.ecpm}")
                // A load that nobody waits for any more releases its ad.
                if (continuation.isActive) continuation.resume(AdLoadState.Success(wrap(ad))) else ad.destroy()
            }

            override fun onError(code: Int, message: String?) {
                AdLogger.log(tag, "${adPosition.positionName} ad load failed, code $code, message $message")
                // No ad exists yet, so the failure is reported with no request id and eCPM 0, and
                // the error code goes in the last field.
                ReportHelper.reportAdEvent(ReportHelper.AdEventType.LOAD_FAIL, null, PLATFORM, adPosition, 0, code.toString())
                // If the waiting coroutine was cancelled, the failure is still logged and
                // reported, but no result is delivered.
                if (continuation.isActive) continuation.resume(AdLoadState.Failure(code, message.orEmpty()))
            }
        })
    }

    /**
     * 把 GroMore 广告的展示、点击、奖励、关闭转给 [renderCallback]；奖励与展示失败的 onAdError 只给激励回调。
     */
    fun listen(tag: String, ad: GroMoreAd, adPosition: ReportHelper.AdPositionType, renderCallback: AdRenderCallback) {
        val ttAd = ad.ttAd
        ttAd.setInteractionListener(object : TTAd.InteractionListener {
            override fun onAdShow(width: Int, height: Int) {
                AdLogger.log(tag, "${adPosition.positionName} ad show, ecpm ${ttAd.ecpm}, size $width x $height")
                ad.adView = ttAd.adView
                // Each show is reported three ways before the callback hears of it: as eCPM, as a
                // SHOW event with the request id, and in the show count.
                ReportHelper.reportCpm(ttAd.ecpm, ttAd.sdkName, adPosition)
                ReportHelper.reportAdEvent(ReportHelper.AdEventType.SHOW, ttAd.requestId, ttAd.sdkName, adPosition, ttAd.ecpm, "")
                ReportHelper.countAdShow(ttAd.ecpm, adPosition)
                renderCallback.onAdShow(ad, width, height)
            }

            override fun onAdShowFail(code: Int, message: String?) {
                AdLogger.log(tag, "${adPosition.positionName} ad show failed, code $code, message $message")
                ReportHelper.reportAdEvent(ReportHelper.AdEventType.SHOW_FAIL, ttAd.requestId, ttAd.sdkName, adPosition, ttAd.ecpm, code.toString())
                renderCallback.onAdShowFail(code, message)
                (renderCallback as? RewardAdRenderCallback)?.onAdError(code, message)
            }

            override fun onAdClicked() {
                ReportHelper.reportAdEvent(ReportHelper.AdEventType.CLICK, ttAd.requestId, ttAd.sdkName, adPosition, ttAd.ecpm, "")
                renderCallback.onAdClick(ad)
            }

            override fun onRewarded() {
                AdLogger.log(tag, "${adPosition.positionName} ad reward")
                (renderCallback as? RewardAdRenderCallback)?.onReward()
            }

            override fun onAdClose() {
                AdLogger.log(tag, "${adPosition.positionName} ad closed")
                ReportHelper.reportAdEvent(ReportHelper.AdEventType.CLOSE, ttAd.requestId, ttAd.sdkName, adPosition, ttAd.ecpm, "")
                renderCallback.onAdClosed(ad)
            }
        })
    }
}
