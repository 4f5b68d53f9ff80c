package com.caldario.android.ad.repository.localcache;

import unnamed.Cache;
import unnamed.LambdaBase;
import unnamed.NotNull;
import unnamed.Producer;

/**
 * Hands the compliantAdInit delegate the one shared cache from AdConfigCache, so it shares the
 * store with the other properties.
 */
public final class CompliantInitCacheSupplier extends LambdaBase<Cache<String>> implements Producer<Cache<String>> {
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
