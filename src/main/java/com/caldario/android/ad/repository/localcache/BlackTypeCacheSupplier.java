package com.caldario.android.ad.repository.localcache;

import unnamed.Cache;
import unnamed.LambdaBase;
import unnamed.NotNull;
import unnamed.Producer;

/**
 * Hands the blackType delegate the one shared cache from AdConfigCache, so it shares the store
 * with the other properties.
 */
public final class BlackTypeCacheSupplier extends LambdaBase<Cache<String>> implements Producer<Cache<String>> {
    public static final BlackTypeCacheSupplier INSTANCE = new BlackTypeCacheSupplier();

    public BlackTypeCacheSupplier() {
        super(0);
    }

    @NotNull
    @Override
    public final Cache<String> invoke() {
        return AdConfigCache.INSTANCE.getCache();
    }

}
