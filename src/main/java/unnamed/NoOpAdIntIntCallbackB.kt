/*
 * Stateless (Ad, Int, Int) -> Unit whose invoke returns Unit at once.
 */
package unnamed

internal object NoOpAdIntIntCallbackB : (Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, w: Int, h: Int) = Unit
}
