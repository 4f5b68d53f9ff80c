/*
 * Coroutine context element, looked up by its companion key, that carries a mutable active flag
 * starting false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class ScopedContextElement : AbstractCoroutineContextElement(ScopedContextElement) {

  companion object Key : CoroutineContext.Key<ScopedContextElement>

  @JvmField
  var active = false
}
