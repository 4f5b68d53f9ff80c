/*
 * Zero-argument function object that provides the cache behind the lowSplashCpmFilter delegate in
 * ReportBehaviorCache.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class LowSplashCpmFilterFactory extends Lambda<Cache<String>> implements Function0<Cache<String>> {
    public static final LowSplashCpmFilterFactory INSTANCE = new LowSplashCpmFilterFactory();

    public LowSplashCpmFilterFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final Cache<String> invoke() {
        // Returns the shared report-behavior cache; the store is opened only by the first getCache
        // call.
        return ReportBehaviorCache.INSTANCE.getCache();
    }
}
