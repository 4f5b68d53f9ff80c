/*
 * Stateless no-argument function object; calling it has no effect.
 */
package unnamed

internal object NoOpThunkB : () -> Unit {
    override fun invoke() = Unit
}
