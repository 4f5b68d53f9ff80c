/*
 * Adapts ad render events to two plain callbacks and posts each one onto the activity's UI thread.
 * A show failure and a close both lead to onFinish, while a show leads to onShow.
 */
package unnamed

import android.app.Activity

internal class AdRenderCallbackSplash(
    private val activity: Activity,
    private val onShow: () -> Unit,
    private val onFinish: () -> Unit,
) : AdRenderCallback {
    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
        activity.runOnUiThread { onFinish() }
    }
    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        super.onAdShow(ad, w, h)
        activity.runOnUiThread { onShow() }
    }
    override fun onAdClosed(ad: Ad) { activity.runOnUiThread { onFinish() } }
}
