/*
 * A zero-argument Kotlin function object that returns the cache held lazily by AdLocalCache;
 * AdLocalCache hands its singleton to the boolean preference factory that builds
 * activeReportedDelegate.
 */
package com.caldario.android.ad.repository.localcache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.caldario.android.ad.cache.Cache;

public final class ActiveReportedCacheSupplier extends Lambda<Cache<String>> implements Function0<Cache<String>> {
	public static final ActiveReportedCacheSupplier INSTANCE = new ActiveReportedCacheSupplier();

	public ActiveReportedCacheSupplier() {
		super(0);
	}

	@Override
	@NotNull
	public final Cache<String> invoke() {
		return AdLocalCache.INSTANCE.getCache();
	}
}
