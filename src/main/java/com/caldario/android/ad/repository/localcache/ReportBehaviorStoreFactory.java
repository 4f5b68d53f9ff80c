/*
 * Initializer for the Kotlin lazy behind ReportBehaviorCache.cacheDelegate, which calls invoke
 * once to obtain the backing store.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import unnamed.CacheManager;

public final class ReportBehaviorStoreFactory extends Lambda<Cache<String>> implements Function0<Cache<String>> {
    public static final ReportBehaviorStoreFactory INSTANCE = new ReportBehaviorStoreFactory();

    public ReportBehaviorStoreFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final Cache<String> invoke() {
        // Asks CacheManager for the cache named "reportBehavior"; all ten settings in
        // ReportBehaviorCache are stored there.
        return CacheManager.INSTANCE.getCache("reportBehavior");
    }
}
