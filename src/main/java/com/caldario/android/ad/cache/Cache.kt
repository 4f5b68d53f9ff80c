/*
 * Typed get and put wrappers over one named SharedPreferences file, with every key turned into a
 * string by toString(). Each call opens the file again through AdSdk.context, so that context must
 * be set before the first read or write.
 */
package com.caldario.android.ad.cache

import android.content.Context
import android.content.SharedPreferences
import com.caldario.android.ad.core.AdSdk

/**
 * 本地缓存，一个名字对应一个 SharedPreferences 文件，写入后进程重启仍可读到。
 */
class Cache<K>(private val name: String) {

    /**
     * This is a getter, not a stored field, so every access asks the context for the file by name.
     */
    private val prefs: SharedPreferences
        get() = AdSdk.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: K, default: Int): Int = prefs.getInt(key.toString(), default)

    fun putInt(key: K, value: Int) = prefs.edit().putInt(key.toString(), value).apply()

    fun getLong(key: K, default: Long): Long = prefs.getLong(key.toString(), default)

    fun putLong(key: K, value: Long) = prefs.edit().putLong(key.toString(), value).apply()

    /**
     * The platform getString is nullable, so the elvis keeps the result non-null.
     */
    fun getString(key: K, default: String): String = prefs.getString(key.toString(), default) ?: default

    fun putString(key: K, value: String) = prefs.edit().putString(key.toString(), value).apply()

    fun getBoolean(key: K, default: Boolean): Boolean = prefs.getBoolean(key.toString(), default)

    fun putBoolean(key: K, value: Boolean) = prefs.edit().putBoolean(key.toString(), value).apply()
}
