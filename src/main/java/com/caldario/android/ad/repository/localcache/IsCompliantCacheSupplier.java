package com.caldario.android.ad.repository.localcache;

import unnamed.Cache;
import unnamed.LambdaBase;
import unnamed.NotNull;
import unnamed.Producer;

/**
 * Hands the isCompliant delegate the one shared cache from AdConfigCache, so it shares the store
 * with the other properties.
 */
public final class IsCompliantCacheSupplier extends LambdaBase<Cache<String>> implements Producer<Cache<String>> {
    public static final IsCompliantCacheSupplier INSTANCE = new IsCompliantCacheSupplier();

    public IsCompliantCacheSupplier() {
        super(0);
    }

    @NotNull
    @Override
    public final Cache<String> invoke() {
        return AdConfigCache.INSTANCE.getCache();
    }

}
