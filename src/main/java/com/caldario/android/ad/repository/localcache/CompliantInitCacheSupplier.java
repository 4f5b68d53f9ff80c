/*
 * Zero-argument function that gives the compliantAdInit preference delegate AdConfigCache's shared
 * cache. Invoking it triggers that cache's lazy creation if it has not happened yet.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function0;

/**
 * The super(0) call records arity 0, matching Function0.
 */
public final class CompliantInitCacheSupplier extends Lambda<Cache<String>> implements Function0<Cache<String>> {
    public static final CompliantInitCacheSupplier INSTANCE = new CompliantInitCacheSupplier();

    public CompliantInitCacheSupplier() {
        super(0);
    }

    @NotNull
    @Override
    public final Cache<String> invoke() {
        return AdConfigCache.INSTANCE.getCache();
    }

}
