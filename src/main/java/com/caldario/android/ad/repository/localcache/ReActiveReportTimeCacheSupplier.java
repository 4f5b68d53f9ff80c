/*
 * Gives the reActiveReportTime delegate AdLocalCache's shared store each time it is invoked. It
 * keeps no state, so one INSTANCE serves every call.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the shared cache to the reActiveReportTime preference. It is resolved on each call, not
 * captured at construction.
 */
public final class ReActiveReportTimeCacheSupplier extends Lambda<Cache<String>> implements Function0<Cache<String>> {
	public static final ReActiveReportTimeCacheSupplier INSTANCE = new ReActiveReportTimeCacheSupplier();

	public ReActiveReportTimeCacheSupplier() {
		// The 0 given to Lambda is the arity, which matches Function0's no-argument invoke.
		super(0);
	}

	@Override
	@NotNull
	public final Cache<String> invoke() {
		return AdLocalCache.INSTANCE.getCache();
	}
}
