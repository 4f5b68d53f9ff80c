/*
 * Returns the Cache that CacheManager keeps under the name default, the same one on every call.
 */
package unnamed

import com.caldario.android.ad.cache.Cache

/**
 * 默认缓存（AdLocalCache 使用）。
 */
object CacheProvider {

    fun getDefaultCache(): Cache<String> = CacheManager.getCache("default")
}
