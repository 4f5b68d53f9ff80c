/*
 * Forwards show and close events to callbacks and keeps autoRelease in step, adding an ad once it
 * is shown and removing it once it is closed.
 */
package unnamed

internal class LocalFeedRenderCallback(
    private val onShow: (Ad, Int, Int) -> Unit,
    private val autoRelease: AdAutoRelease,
    private val onClosed: () -> Unit,
) : AdRenderCallback {
    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        onShow(ad, w, h)
        autoRelease.addAd(ad)
    }
    override fun onAdClosed(ad: Ad) {
        onClosed()
        autoRelease.removeAd(ad)
    }
}
