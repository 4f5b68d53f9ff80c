package com.caldario.android.ad.repository.localcache;

import unnamed.Cache;
import unnamed.CacheManager;
import unnamed.LambdaBase;
import unnamed.NotNull;
import unnamed.Producer;

/**
 * Looks up the store named "adConfig". AdConfigCache's lazy delegate calls it once and reuses the
 * result.
 */
public final class AdConfigCacheSupplier extends LambdaBase<Cache<String>> implements Producer<Cache<String>> {
    public static final AdConfigCacheSupplier INSTANCE = new AdConfigCacheSupplier();

    public AdConfigCacheSupplier() {
        super(0);
    }

    @NotNull
    @Override
    public final Cache<String> invoke() {
        return CacheManager.store.get("adConfig");
    }
}
