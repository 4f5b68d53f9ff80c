/*
 * Weak reference that records the referent's hash code at creation, so it survives collection;
 * null gives 0.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

internal class HashedWeakReference<T : Any>(ref: T?, queue: ReferenceQueue<T>?) : WeakReference<T>(ref, queue) {

  @JvmField
  val hash: Int = ref?.hashCode() ?: 0
}
