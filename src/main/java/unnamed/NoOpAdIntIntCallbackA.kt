/*
 * Ignores the ad and both size values; each call does nothing.
 */
package unnamed

internal object NoOpAdIntIntCallbackA : (Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, w: Int, h: Int) = Unit
}
