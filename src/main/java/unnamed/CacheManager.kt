/*
 * Creates one Cache per name on first request and reuses it after that; the synchronized get stops
 * concurrent callers from creating two caches for one name.
 */
package unnamed

import com.caldario.android.ad.cache.Cache

/**
 * 按名字创建并复用缓存，同一名字在进程内只有一个 Cache。
 */
object CacheManager {

    @JvmField
    val store = CacheStore()

    fun getCache(name: String): Cache<String> = store.get(name)

    class CacheStore {
        private val caches = HashMap<String, Cache<String>>()

        @Synchronized
        fun get(name: String): Cache<String> = caches.getOrPut(name) { Cache(name) }
    }
}
