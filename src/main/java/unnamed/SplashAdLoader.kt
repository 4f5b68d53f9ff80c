/*
 * Loads a splash ad through the shared GroMore helper and wraps the result as a SplashAd. It
 * passes the container's width as it is at call time, which is 0 if the container has not been
 * laid out yet. The cold-launch flag is only logged.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAd

/**
 * 正常模式开屏广告加载器，广告宽度取 [container] 的宽度（未排版时铺满）。
 */
class SplashAdLoader(private val isColdLaunch: Boolean, private val container: ViewGroup) : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState {
        AdLogger.log("CJAdSdk.AdLoad.Splash", "load splash ad, isColdLaunch $isColdLaunch")
        return GroMoreAdHelper.load("CJAdSdk.AdLoad.Splash", TTAd.TYPE_SPLASH, container.width, ReportHelper.AdPositionType.SPLASH) { SplashAd(it) }
    }
}
