package com.caldario.android.ad.repository.localcache;

import unnamed.Cache;
import unnamed.LambdaBase;
import unnamed.NotNull;
import unnamed.Producer;

/**
 * Hands the isBlack delegate the one shared cache from AdConfigCache, so it shares the store with
 * the other properties.
 */
public final class IsBlackCacheSupplier extends LambdaBase<Cache<String>> implements Producer<Cache<String>> {
    public static final IsBlackCacheSupplier INSTANCE = new IsBlackCacheSupplier();

    public IsBlackCacheSupplier() {
        super(0);
    }

    @NotNull
    @Override
    public final Cache<String> invoke() {
        return AdConfigCache.INSTANCE.getCache();
    }

}
