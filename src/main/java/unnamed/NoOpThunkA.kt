/*
 * Singleton () -> Unit whose invoke does nothing and returns Unit.
 */
package unnamed

internal object NoOpThunkA : () -> Unit {
    override fun invoke() = Unit
}
