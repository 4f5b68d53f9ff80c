/*
 * Empty (Ad) -> Unit object; invoking it has no effect at all.
 */
package unnamed

internal object NoOpAdConsumerC : (Ad) -> Unit {
    override fun invoke(ad: Ad) = Unit
}
