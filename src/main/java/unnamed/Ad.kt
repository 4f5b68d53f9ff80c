/*
 * A base ad model and the contracts around it: loaders return an AdLoadState, and renderers show
 * an Ad and report through callbacks whose defaults mostly log or do nothing.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.caldario.android.ad.core.RandomUuidSupplier

/**
 * 广告：每个广告有唯一的 adKey，展示后持有 adView，destroy 时从父容器移除。
 */
abstract class Ad {
    /**
     * Fixed at construction, one new key per Ad object.
     */
    val adKey: String = RandomUuidSupplier()

    open var adView: View? = null

    open fun destroy() {
        adView?.let { DisplayHelper.INSTANCE.removeFromParent(it) }
        // Clearing the reference makes a second destroy skip the removal.
        adView = null
    }
}

/**
 * 广告加载结果。
 */
sealed class AdLoadState {
    class Success(val ad: Ad) : AdLoadState()

    class Failure(val code: Int, val message: String) : AdLoadState() {
        /**
         * Only logs; it neither rethrows nor retries.
         */
        fun reportError() {
            AdLogger.error("CJAdSdk.AdLoad", "ad load failed, code $code, message $message")
        }
    }
}

interface AdLoader {
    suspend fun load(activity: Activity): AdLoadState
}

interface AdRenderer<AD : Ad, CB : AdRenderCallback> {
    fun render(ad: AD, renderCallback: CB)
}

/**
 * 广告渲染回调。
 */
interface AdRenderCallback {
    fun onAdShow(ad: Ad, w: Int, h: Int) {
        AdLogger.log("CJAdSdk.AdLoad", "ad ${ad.adKey} show, size $w x $h")
    }

    /**
     * Empty defaults let implementers override only the callbacks they use.
     */
    fun onAdClosed(ad: Ad) {}

    fun onAdShowFail(code: Int, message: String?) {
        AdLogger.log("CJAdSdk.AdLoad", "ad show failed, code $code, message $message")
    }

    fun onAdClick(ad: Ad) {}
}

interface RewardAdRenderCallback : AdRenderCallback {
    fun onReward() {}

    fun onInvalid(code: Int) {}

    fun onAdError(code: Int, message: String?) {}
}
