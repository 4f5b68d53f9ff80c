/*
 * Supplies the adValueCount preference delegate in ReportBehaviorCache with the cache it reads
 * from and writes to.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class AdValueCountFactory extends Lambda<Cache<String>> implements Function0<Cache<String>> {
    public static final AdValueCountFactory INSTANCE = new AdValueCountFactory();

    public AdValueCountFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final Cache<String> invoke() {
        // Returns the shared report-behavior cache; the store is opened by the first getCache
        // call, not when this singleton is constructed.
        return ReportBehaviorCache.INSTANCE.getCache();
    }
}
