/*
 * Cache supplier for the feedCpmValue delegate, which is bound to property reference index 9 in
 * ReportBehaviorCache.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class FeedCpmValueFactory extends Lambda<Cache<String>> implements Function0<Cache<String>> {
    public static final FeedCpmValueFactory INSTANCE = new FeedCpmValueFactory();

    public FeedCpmValueFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final Cache<String> invoke() {
        // Each call returns the same cache instance, because getCache reads a Kotlin lazy value.
        return ReportBehaviorCache.INSTANCE.getCache();
    }
}
