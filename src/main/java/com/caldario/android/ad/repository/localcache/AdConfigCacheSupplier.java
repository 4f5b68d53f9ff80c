/*
 * Zero-argument Kotlin function used as the initializer of AdConfigCache's lazy cache. It returns
 * the cache stored under "adConfig" in CacheManager.store, so that lookup happens only when first
 * needed.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;
import unnamed.CacheManager;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function0;

public final class AdConfigCacheSupplier extends Lambda<Cache<String>> implements Function0<Cache<String>> {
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
