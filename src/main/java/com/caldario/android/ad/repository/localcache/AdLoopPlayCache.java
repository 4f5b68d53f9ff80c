/*
 * Four persisted on-off switches, one per local ad kind, that apps read through the static canLoad
 * methods and that only library code writes through the setters. Each switch goes through a
 * ReadWriteProperty built by Preferences, which gets its store from CacheSupplier. That supplier
 * reads the lazy cacheDelegate, which asks CacheManager for the store only once. Static fields
 * initialize top to bottom, so delegatedProperties and INSTANCE are set before the delegates that
 * take them.
 */
package com.caldario.android.ad.repository.localcache;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.caldario.android.ad.cache.Cache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import unnamed.CacheManager;
import unnamed.Preferences;

/**
 * Singleton holding the backend's ad loop config: one switch per local ad kind, persisted in the
 * "adLoopPlay" cache. Until a config has been saved every switch is off, so no random local ad loads.
 */
@Keep
public final class AdLoopPlayCache {

    /**
     * Each delegate and accessor below uses a fixed index into this array.
     */
    static final KProperty<?>[] delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdLoopPlayCache.class, "feedEnabled", "getFeedEnabled()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdLoopPlayCache.class, "splashEnabled", "getSplashEnabled()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdLoopPlayCache.class, "insertEnabled", "getInsertEnabled()Z", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdLoopPlayCache.class, "videoEnabled", "getVideoEnabled()Z", 0))
    };

    /**
     * Must stay before the delegate fields, which are bound to it.
     */
    @NotNull
    public static final AdLoopPlayCache INSTANCE = new AdLoopPlayCache();

    /**
     * This is declared before the delegates, so it is already set if CacheSupplier runs while they
     * are built. LazyKt.lazy is synchronized by default, so StoreFactory runs only once even when
     * first calls race.
     */
    @NotNull
    private static final Lazy<Cache<String>> cacheDelegate = LazyKt.lazy(StoreFactory.INSTANCE);
    /**
     * The same booleanPreference chain repeats for each switch, and only the KProperty index
     * changes, from 0 here up to 3 for video.
     */
    @NotNull
    private static final ReadWriteProperty<Object, Boolean> feedEnabledDelegate = Preferences.booleanPreference().invoke(CacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[0]);
    @NotNull
    private static final ReadWriteProperty<Object, Boolean> splashEnabledDelegate = Preferences.booleanPreference().invoke(CacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[1]);
    @NotNull
    private static final ReadWriteProperty<Object, Boolean> insertEnabledDelegate = Preferences.booleanPreference().invoke(CacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[2]);
    @NotNull
    private static final ReadWriteProperty<Object, Boolean> videoEnabledDelegate = Preferences.booleanPreference().invoke(CacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[3]);

    /**
     * The constructor is private, so INSTANCE is the only object.
     */
    private AdLoopPlayCache() {
    }

    /**
     * This is package-private so CacheSupplier can reach it. The first call creates the store, and
     * later calls return the same one.
     */
    final Cache<String> getCache() {
        return cacheDelegate.getValue();
    }

    /**
     * The delegate gets the matching KProperty, so index 0 must stay paired with
     * feedEnabledDelegate.
     */
    public final boolean getFeedEnabled() {
        return feedEnabledDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * This is restricted to the library, so apps can read the switches while library code such as
     * AdLoopPlayBean.save writes them.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setFeedEnabled(boolean value) {
        feedEnabledDelegate.setValue(this, delegatedProperties[0], value);
    }

    public final boolean getSplashEnabled() {
        return splashEnabledDelegate.getValue(this, delegatedProperties[1]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setSplashEnabled(boolean value) {
        splashEnabledDelegate.setValue(this, delegatedProperties[1], value);
    }

    public final boolean getInsertEnabled() {
        return insertEnabledDelegate.getValue(this, delegatedProperties[2]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setInsertEnabled(boolean value) {
        insertEnabledDelegate.setValue(this, delegatedProperties[2], value);
    }

    public final boolean getVideoEnabled() {
        return videoEnabledDelegate.getValue(this, delegatedProperties[3]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setVideoEnabled(boolean value) {
        videoEnabledDelegate.setValue(this, delegatedProperties[3], value);
    }

    /** 本地信息流广告是否可加载 */
    public static boolean canLoadLocalFeed() {
        // This is a static entry point for Java callers, and each call reads through the delegate
        // rather than a copy kept here.
        return INSTANCE.getFeedEnabled();
    }

    /** 本地开屏广告是否可加载 */
    public static boolean canLoadLocalSplash() {
        return INSTANCE.getSplashEnabled();
    }

    /** 本地插屏广告是否可加载 */
    public static boolean canLoadLocalInsert() {
        return INSTANCE.getInsertEnabled();
    }

    /** 本地激励视频广告是否可加载 */
    public static boolean canLoadLocalVideo() {
        return INSTANCE.getVideoEnabled();
    }

    /**
     * Creates the "adLoopPlay" store; the lazy cacheDelegate runs it once.
     */
    static final class StoreFactory extends Lambda<Cache<String>> implements Function0<Cache<String>> {
        static final StoreFactory INSTANCE = new StoreFactory();

        StoreFactory() {
            // The 0 is the arity, which matches Function0's no-argument invoke.
            super(0);
        }

        @Override
        @NotNull
        public Cache<String> invoke() {
            // Each invoke would ask CacheManager again, but cacheDelegate limits that to one call.
            return CacheManager.INSTANCE.getCache("adLoopPlay");
        }
    }

    /**
     * Hands every delegate the one shared store.
     */
    static final class CacheSupplier extends Lambda<Cache<String>> implements Function0<Cache<String>> {
        static final CacheSupplier INSTANCE = new CacheSupplier();

        CacheSupplier() {
            super(0);
        }

        @Override
        @NotNull
        public Cache<String> invoke() {
            // This goes through INSTANCE.getCache, so all four delegates share one store object.
            return AdLoopPlayCache.INSTANCE.getCache();
        }
    }
}
