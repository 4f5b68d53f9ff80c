/*
 * Does nothing when invoked; a shared, stateless () -> Unit object.
 */
package unnamed

internal object NoOpThunkD : () -> Unit {
    override fun invoke() = Unit
}
