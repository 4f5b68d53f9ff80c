/*
 * Singleton holding five persisted ad settings, three booleans and two strings, all stored in one
 * shared "adConfig" cache. Each getter and setter forwards to a ReadWriteProperty built by a
 * Preferences factory. That factory gets a supplier returning the shared cache and the KProperty
 * at the matching index of delegatedProperties. The cache is created lazily on first use, and only
 * compliantAdInit is given an explicit default, TRUE. Setters are restricted to library scope.
 */
package com.caldario.android.ad.repository.localcache;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.caldario.android.ad.cache.Cache;
import kotlin.LazyKt;
import kotlin.Lazy;
import unnamed.Preferences;
import org.jetbrains.annotations.NotNull;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;

@Keep
public final class AdConfigCache {

    /**
     * Index order here (0 isBlack, 1 isCompliant, 2 compliantAdInit, 3 businessId, 4 blackType)
     * must match the index each accessor and delegate uses. The third string of each entry is the
     * JVM signature of its getter.
     */
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdConfigCache.class, "isBlack", "isBlack()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdConfigCache.class, "isCompliant", "isCompliant()Z", 0)),Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdConfigCache.class, "compliantAdInit", "getCompliantAdInit()Z", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdConfigCache.class, "businessId", "getBusinessId()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdConfigCache.class, "blackType", "getBlackType()Ljava/lang/String;", 0))};

    /**
     * The private constructor keeps this the only instance, and it is the receiver passed to every
     * delegate.
     */
    public static final AdConfigCache INSTANCE = new AdConfigCache();

    /**
     * The first call runs AdConfigCacheSupplier to fetch the "adConfig" cache, and later calls
     * return that same object. Kotlin's lazy(initializer) synchronises that first run across
     * threads.
     */
    final Cache<String> getCache() {
        return cacheDelegate.getValue();
    }
    private AdConfigCache(){}

    private final static Lazy<Cache<String>> cacheDelegate = LazyKt.lazy(AdConfigCacheSupplier.INSTANCE);

    public final boolean isBlack() {
        // Index 0 ties this getter to the same property object used when isBlackDelegate was
        // created.
        return isBlackDelegate.getValue(this, delegatedProperties[0]);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setBlack(boolean black) {
        // The value is written through the delegate into the shared cache, not kept in a field.
        isBlackDelegate.setValue(this, delegatedProperties[0], black);
    }

    public final boolean isCompliant() {
        return isCompliantDelegate.getValue(this, delegatedProperties[1]);
    }
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setCompliant(boolean compliant) {
        isCompliantDelegate.setValue(this, delegatedProperties[1], compliant);
    }

    public final boolean getCompliantAdInit() {
        // Unlike the other booleans, this one falls back to the TRUE passed to
        // booleanPreferenceWithDefault when nothing is stored.
        return compliantAdInitDelegate.getValue(this, delegatedProperties[2]);
    }
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setCompliantAdInit(boolean compliantAdInit) {
        compliantAdInitDelegate.setValue(this, delegatedProperties[2], compliantAdInit);
    }

    @NotNull
    public final String getBusinessId() {
        // The result is declared non-null, so any default for an unset key comes from the
        // stringPreference factory.
        return businessIdDelegate.getValue(this, delegatedProperties[3]);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setBusinessId(@NotNull String businessId) {
        businessIdDelegate.setValue(this, delegatedProperties[3], businessId);
    }
    @NotNull
    public final String getBlackType() {
        return blackTypeDelegate.getValue(this, delegatedProperties[4]);
    }
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setBlackType(@NotNull String blackType) {
        blackTypeDelegate.setValue(this, delegatedProperties[4], blackType);
    }
    /**
     * Static fields initialise in text order. These delegates use INSTANCE and
     * delegatedProperties, so they must stay after both or they would receive null.
     */
    private final static ReadWriteProperty<Object, Boolean> isBlackDelegate = Preferences.booleanPreference().invoke(IsBlackCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[0]);
    private final static ReadWriteProperty<Object, Boolean> isCompliantDelegate = Preferences.booleanPreference().invoke(IsCompliantCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[1]);
    /**
     * The extra arguments are the explicit TRUE default and a null third argument, alongside the
     * cache supplier.
     */
    private final static ReadWriteProperty<Object, Boolean> compliantAdInitDelegate = Preferences.booleanPreferenceWithDefault().invoke(Boolean.TRUE,CompliantInitCacheSupplier.INSTANCE, null).provideDelegate(INSTANCE, delegatedProperties[2]);
    private final static ReadWriteProperty<Object, String> businessIdDelegate = Preferences.stringPreference().invoke(BusinessIdCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[3]);
    private final static ReadWriteProperty<Object, String> blackTypeDelegate = Preferences.stringPreference().invoke(BlackTypeCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[4]);

}
