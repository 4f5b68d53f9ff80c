/*
 * Renders a local feed ad into a caller-supplied container. `render` inflates a template and
 * passes it to the ad's `bindView`, then wires click and close handlers. On the process-wide
 * lifecycle scope it downloads the top and main images in parallel on IO threads, and only then
 * attaches views on the main thread. Both the image path and the close path skip UI work once the
 * host activity is finishing. Show is reported with the container's size 350 ms after the views
 * are added.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * 本地信息流广告渲染器。
 *
 * 负责加载广告布局、下载广告图片并填充视图，并回调 SDK 内部事件接口。
 *
 * @property activity  宿主 Activity，用于检查销毁状态和执行 UI 操作。
 * @property adContainer 广告根容器，渲染时清空并填充广告视图，关闭时清空自身。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalFeedAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<LocalFeedAd, AdRenderCallback> {

    /**
     * This scope lives as long as the process, not the activity, so a download can still finish
     * after the host is gone; the `isOnDestroy` checks cover that case.
     */
    private val appScope: LifecycleCoroutineScope by lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }

    /**
     * True only when the view's context is itself an `Activity` and the host activity is
     * finishing; a view whose context is a wrapper makes this false whatever the host's state.
     */
    private fun isOnDestroy(view: View): Boolean =
        view.context is Activity && activity.isFinishing

    private fun handleAdClick(
        renderCallback: AdRenderCallback,
        ad: LocalFeedAd
    ) {
        renderCallback.onAdClick(ad)
    }

    private fun handleCloseClick(
        renderCallback: AdRenderCallback,
        ad: LocalFeedAd
    ) {
        // Removing views must happen on the UI thread; when called from a click listener this
        // already is that thread, so the block runs at once.
        activity.runOnUiThread {
            // Once the activity is finishing, nothing is removed and onAdClosed is never reported.
            if (!isOnDestroy(adContainer)) {
                adContainer.removeAllViews()
                renderCallback.onAdClosed(ad)
            }
        }
    }

    /**
     * Width and height are read at call time, so they are 0 if the container has not been laid out
     * yet.
     */
    private fun notifyLayoutSize(renderCallback: AdRenderCallback, ad: LocalFeedAd) {
        renderCallback.onAdShow(ad, adContainer.width, adContainer.height)
    }

    /**
     * 将广告数据渲染到本地广告容器。
     *
     * 流程：
     * 1. 将加载的广告视图交给 [LocalFeedAd.bindView]。
     * 2. 找到各子视图，设置点击事件。
     * 3. 在 IO 线程并行下载顶部和底部图片，下载完成后切回主线程填充 UI。
     * 4. 图片加载完成、[adContainer] 可见后触发 [AdRenderCallback.onAdShow]。
     *
     * @param ad           本地信息流广告数据。
     * @param renderCallback SDK 内部渲染事件回调（点击、关闭、尺寸变化）。
     */
    override fun render(ad: LocalFeedAd, renderCallback: AdRenderCallback) {
        // Inflated with no parent, so the layout's root params take effect only once it is added
        // to `adContainer`.
        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.ad_local_feed, null)

        ad.bindView(adView)

        val bean = ad.bean
        val topImageView = adView.findViewById<ImageView>(R.id.ad_top_image)
        val imageView = adView.findViewById<ImageView>(R.id.ad_image)
        val container = adView.findViewById<FrameLayout>(R.id.ad_template_container)
        val closeView = adView.findViewById<View>(R.id.ad_close)
        adView.setOnClickListener {
            handleAdClick(renderCallback, ad)
        }
        closeView.setOnClickListener {
            handleCloseClick(renderCallback, ad)
        }
        // Started on `Main` so the view work after `awaitAll` runs on the UI thread, while the two
        // `async` blocks switch to IO.
        appScope.launch(Dispatchers.Main) {
            /**
             * 并行下载：使用 `async` 分别在 [Dispatchers.IO] 发起图片下载，
             * 随后调用 `awaitAll` 等待两个任务完成，最终在主线程完成视图填充和尺寸回调。
             */
            val topImageJob = async(Dispatchers.IO) {
                AdSdk.getImageLoader().loadBitmap(activity, bean.topUrl)
            }
            val imageJob = async(Dispatchers.IO) {
                AdSdk.getImageLoader().loadBitmap(activity, bean.url)
            }
            try {
                AdLogger.i("CJAdSdk.AdLoad.Feed", "start to download images from FeedAdBean.")
                // Results keep argument order: index 0 is the top image and index 1 the main
                // image, matching the two `display` calls below.
                val results = awaitAll(topImageJob, imageJob)
                    .also {
                        AdLogger.i("CJAdSdk.AdLoad.Feed", "download images from FeedAdBean completed .")
                    }
                // A host that is finishing by now gets no views.
                if (isOnDestroy(adContainer)) return@launch
                with(adContainer) {
                    visibility = View.VISIBLE
                    // The container is cleared and `adView` is detached from any earlier parent
                    // before `addView`, because adding a view that already has a parent throws
                    // `IllegalStateException`.
                    removeAllViews()
                    DisplayHelper.INSTANCE.removeFromParent(adView)
                    addView(adView)
                    // The GIF flag is a plain substring test on the URL; a null URL gives false.
                    AdSdk.getImageLoader().display(results.getOrNull(0), topImageView, bean.topUrl?.contains(".gif") ?: false)
                    AdSdk.getImageLoader().display(
                        results.getOrNull(1),
                        imageView,
                        bean.url?.contains(".gif") ?: false
                    )
                    // A template view built from `bean.layoutRes` goes into
                    // `ad_template_container`, below the two images.
                    val feedLayoutFactory = FeedLayoutFactory()
                    val feedLayoutView = feedLayoutFactory.createFeedLayoutView(
                        LayoutInflater.from(activity),
                        bean.layoutRes
                    )
                    feedLayoutFactory.bind(activity, bean)
                    container.addView(feedLayoutView)
                    // 延迟获取尺寸，等待视图完成排版。
                    postDelayed({ notifyLayoutSize(renderCallback, ad) }, 350)
                }
            } catch (e: Exception) {
                // Errors are only logged, so no views are attached and `onAdShow` is not reported.
                AdLogger.e("CJAdSdk.AdLoad.Feed", e)
            }
        }
    }
}
