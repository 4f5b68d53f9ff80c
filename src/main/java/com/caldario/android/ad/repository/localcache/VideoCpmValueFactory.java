/*
 * Zero-argument function object that provides the backing cache for the videoCpmValue delegate in
 * ReportBehaviorCache.
 */
package com.caldario.android.ad.repository.localcache;

import com.caldario.android.ad.cache.Cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class VideoCpmValueFactory extends Lambda<Cache<String>> implements Function0<Cache<String>> {
    public static final VideoCpmValueFactory INSTANCE = new VideoCpmValueFactory();

    public VideoCpmValueFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final Cache<String> invoke() {
        // Each call returns the same lazily created cache that the other nine settings use.
        return ReportBehaviorCache.INSTANCE.getCache();
    }
}
