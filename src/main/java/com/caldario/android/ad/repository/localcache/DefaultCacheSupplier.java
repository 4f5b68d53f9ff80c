/*
 * A zero-argument Kotlin function object that fetches CacheProvider's default cache; AdLocalCache
 * passes it to lazy, so it runs once to create the shared cache.
 */
package com.caldario.android.ad.repository.localcache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.caldario.android.ad.cache.Cache;
import unnamed.CacheProvider;

public final class DefaultCacheSupplier extends Lambda<Cache<String>> implements Function0<Cache<String>> {
	public static final DefaultCacheSupplier INSTANCE = new DefaultCacheSupplier();

	public DefaultCacheSupplier() {
		super(0);
	}

	@Override
	@NotNull
	public final Cache<String> invoke() {
		return CacheProvider.INSTANCE.getDefaultCache();
	}
}
