/*
 * Ad source contract: readiness and count checks, a suspending wait, and release.
 */
package unnamed

interface AdSource {

  val isReady: Boolean

  val count: Int

  suspend fun awaitAd()

  fun release()
}
