/*
 * Builds property delegates that store each property in a Cache under the property's own name.
 * Each public function returns a factory: it takes a cache supplier, plus a default and an
 * optional listener for the defaulted boolean, and yields a PropertyDelegateProvider. Reads and
 * writes then go to the cache on every access, and no value is held in memory.
 */
package unnamed

import com.caldario.android.ad.cache.Cache
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 属性委托工厂：属性值以属性名为键读写到 Cache 中。
 */
object Preferences {

    /**
     * A missing key reads as 0 here; the other plain variants read 0L, an empty string and false.
     */
    @JvmStatic
    fun intPreference(): (() -> Cache<String>) -> PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Int>> =
        { cache -> preference(cache, { getInt(it, 0) }, { key, value -> putInt(key, value) }, null) }

    @JvmStatic
    fun longPreference(): (() -> Cache<String>) -> PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Long>> =
        { cache -> preference(cache, { getLong(it, 0L) }, { key, value -> putLong(key, value) }, null) }

    @JvmStatic
    fun stringPreference(): (() -> Cache<String>) -> PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, String>> =
        { cache -> preference(cache, { getString(it, "") }, { key, value -> putString(key, value) }, null) }

    @JvmStatic
    fun booleanPreference(): (() -> Cache<String>) -> PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Boolean>> =
        { cache -> preference(cache, { getBoolean(it, false) }, { key, value -> putBoolean(key, value) }, null) }

    /**
     * 带默认值的布尔委托，每次赋值后把新值告诉 onChange。
     */
    @JvmStatic
    fun booleanPreferenceWithDefault(): (Boolean, () -> Cache<String>, ((Boolean) -> Unit)?) -> PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, Boolean>> =
        { default, cache, onChange -> preference(cache, { getBoolean(it, default) }, { key, value -> putBoolean(key, value) }, onChange) }

    private fun <T> preference(
        cache: () -> Cache<String>,
        read: Cache<String>.(String) -> T,
        write: Cache<String>.(String, T) -> Unit,
        onChange: ((T) -> Unit)?
    ) = PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, T>> { _, property ->
        val key = property.name
        // Kotlin calls the provider once for each delegated property. The key is the bare property
        // name, so same-named properties in different classes share one stored value when they use
        // the same cache.
        object : ReadWriteProperty<Any?, T> {
            /**
             * cache() is called on every access, so the supplier may return a different Cache over
             * time.
             */
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = cache().read(key)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                cache().write(key, value)
                // onChange runs after the write and gets the assigned value, even when it equals
                // the old one.
                onChange?.invoke(value)
            }
        }
    }
}
