/*
 * Holds ten integer settings on a single process-wide object. Each setting has its own delegate,
 * built by Preferences.intPreference from a small factory that returns the one cache opened lazily
 * through ReportBehaviorStoreFactory. Getters and setters only forward to their delegate, together
 * with the matching property reference. canReportActive combines activatePlan, delayActivateCpm,
 * topAdCount and adValueCount with counters read from AdLocalCache to decide whether an activation
 * report may go out. dump renders all ten current values as a single string.
 */
package com.caldario.android.ad.repository.localcache;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.caldario.android.ad.cache.Cache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import unnamed.Preferences;

/**
 * Keep exempts this class from removal and renaming when the code is shrunk.
 */
@Keep
public final class ReportBehaviorCache {

    /**
     * Property references with indices 0 to 9. Each delegate, its getter and its setter must use
     * the same index; for example, activatePlan is 1 everywhere. The array is declared first
     * because static fields initialize from top to bottom and the delegates read it.
     */
    static final KProperty<?>[] delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "cpmComplete", "getCpmComplete()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "activatePlan", "getActivatePlan()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "delayActivateCpm", "getDelayActivateCpm()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "lowSplashCpmFilter", "getLowSplashCpmFilter()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "topAdCount", "getTopAdCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "adValueCount", "getAdValueCount()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "splashCpmValue", "getSplashCpmValue()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "videoCpmValue", "getVideoCpmValue()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "insertCpmValue", "getInsertCpmValue()I", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReportBehaviorCache.class, "feedCpmValue", "getFeedCpmValue()I", 0))
    };

    /**
     * Must be initialized before the delegate fields, which pass INSTANCE to provideDelegate;
     * moving it below them would hand them null.
     */
    @NotNull
    public static final ReportBehaviorCache INSTANCE = new ReportBehaviorCache();
    /**
     * Kotlin lazy runs ReportBehaviorStoreFactory once, on the first getValue, and then keeps
     * returning that cache; the default lazy mode synchronizes that first call across threads.
     */
    @NotNull
    private static final Lazy<Cache<String>> cacheDelegate = LazyKt.lazy(ReportBehaviorStoreFactory.INSTANCE);
    // Int values persisted in the "reportBehavior" cache
    @NotNull
    private static final ReadWriteProperty<Object, Integer> cpmCompleteDelegate = Preferences.intPreference().invoke(CpmCompleteFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[0]);
    /**
     * The remaining delegates follow the same pattern: ActivatePlanFactory supplies the shared
     * cache and delegatedProperties[1] ties this delegate to activatePlan.
     */
    @NotNull
    private static final ReadWriteProperty<Object, Integer> activatePlanDelegate = Preferences.intPreference().invoke(ActivatePlanFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[1]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> delayActivateCpmDelegate = Preferences.intPreference().invoke(DelayActivateCpmFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[2]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> lowSplashCpmFilterDelegate = Preferences.intPreference().invoke(LowSplashCpmFilterFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[3]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> topAdCountDelegate = Preferences.intPreference().invoke(TopAdCountFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[4]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> adValueCountDelegate = Preferences.intPreference().invoke(AdValueCountFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[5]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> splashCpmValueDelegate = Preferences.intPreference().invoke(SplashCpmValueFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[6]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> videoCpmValueDelegate = Preferences.intPreference().invoke(VideoCpmValueFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[7]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> insertCpmValueDelegate = Preferences.intPreference().invoke(InsertCpmValueFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[8]);
    @NotNull
    private static final ReadWriteProperty<Object, Integer> feedCpmValueDelegate = Preferences.intPreference().invoke(FeedCpmValueFactory.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[9]);

    /**
     * Private, so INSTANCE is the only object; every value sits behind the static delegates.
     */
    private ReportBehaviorCache() {
    }

    /**
     * Package-private entry point called by all ten value factories, so every delegate reads and
     * writes one cache instance.
     */
    final Cache<String> getCache() {
        return cacheDelegate.getValue();
    }

    /**
     * Each getter reads through its delegate on every call; this class keeps no value in a plain
     * field.
     */
    public final int getActivatePlan() {
        return activatePlanDelegate.getValue(this, delegatedProperties[1]);
    }

    /**
     * The setters carry RestrictTo with LIBRARY scope, so lint flags calls from outside this
     * library, while the getters stay open to any caller.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setActivatePlan(int value) {
        activatePlanDelegate.setValue(this, delegatedProperties[1], value);
    }

    public final int getAdValueCount() {
        return adValueCountDelegate.getValue(this, delegatedProperties[5]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setAdValueCount(int value) {
        adValueCountDelegate.setValue(this, delegatedProperties[5], value);
    }

    public final int getCpmComplete() {
        return cpmCompleteDelegate.getValue(this, delegatedProperties[0]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setCpmComplete(int value) {
        cpmCompleteDelegate.setValue(this, delegatedProperties[0], value);
    }

    public final int getDelayActivateCpm() {
        return delayActivateCpmDelegate.getValue(this, delegatedProperties[2]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setDelayActivateCpm(int value) {
        delayActivateCpmDelegate.setValue(this, delegatedProperties[2], value);
    }

    public final int getFeedCpmValue() {
        return feedCpmValueDelegate.getValue(this, delegatedProperties[9]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setFeedCpmValue(int value) {
        feedCpmValueDelegate.setValue(this, delegatedProperties[9], value);
    }

    public final int getInsertCpmValue() {
        return insertCpmValueDelegate.getValue(this, delegatedProperties[8]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setInsertCpmValue(int value) {
        insertCpmValueDelegate.setValue(this, delegatedProperties[8], value);
    }

    public final int getLowSplashCpmFilter() {
        return lowSplashCpmFilterDelegate.getValue(this, delegatedProperties[3]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setLowSplashCpmFilter(int value) {
        lowSplashCpmFilterDelegate.setValue(this, delegatedProperties[3], value);
    }

    public final int getSplashCpmValue() {
        return splashCpmValueDelegate.getValue(this, delegatedProperties[6]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setSplashCpmValue(int value) {
        splashCpmValueDelegate.setValue(this, delegatedProperties[6], value);
    }

    public final int getTopAdCount() {
        return topAdCountDelegate.getValue(this, delegatedProperties[4]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setTopAdCount(int value) {
        topAdCountDelegate.setValue(this, delegatedProperties[4], value);
    }

    public final int getVideoCpmValue() {
        return videoCpmValueDelegate.getValue(this, delegatedProperties[7]);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setVideoCpmValue(int value) {
        videoCpmValueDelegate.setValue(this, delegatedProperties[7], value);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final boolean canReportActive() {
        // Once AdLocalCache records an activation as reported, no further report is allowed,
        // whatever the plan.
        if (AdLocalCache.INSTANCE.getActiveReported()) {
            return false;
        }
        // Plan 2 waits for the total CPM to reach delayActivateCpm: with a threshold of 50, a
        // total of 30 returns false and a total of 60 falls through to true.
        if (getActivatePlan() == 2 && AdLocalCache.INSTANCE.getTotalCpm() < getDelayActivateCpm()) {
            return false;
        }
        // Plan 4 allows a report only when the current ad count is between 1 and topAdCount
        // inclusive and the current ad value count has reached adValueCount.
        if (getActivatePlan() == 4) {
            // Zero ads never qualifies, even when topAdCount and adValueCount are both 0.
            if (AdLocalCache.INSTANCE.getCurrentTotalAdCount() == 0) {
                return false;
            }
            if (AdLocalCache.INSTANCE.getCurrentTotalAdCount() <= getTopAdCount()) {
                // With topAdCount 3 and adValueCount 2: a count of 2 with a value count of 1 gives
                // false, a count of 2 with a value count of 2 gives true, and a count of 4 skips
                // to the false below.
                return AdLocalCache.INSTANCE.getCurrentAdValueCount() >= getAdValueCount();
            }
            return false;
        }
        // Any other plan value, including plan 2 once its threshold is met, allows the report.
        return true;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    @NotNull
    public final String dump() {
        // Builds one comma-separated name:value string for all ten settings in a fixed order, such
        // as "cpmComplete:0,activatePlan:2,...", reading each value live through its getter.
        return "cpmComplete:" + getCpmComplete() + ",activatePlan:" + getActivatePlan() + ",delayActivateCpm:" + getDelayActivateCpm() + ",lowSplashCpmFilter:" + getLowSplashCpmFilter() + ",topAdCount:" + getTopAdCount() + ",adValueCount:" + getAdValueCount() + ",splashCpmValue:" + getSplashCpmValue() + ",videoCpmValue:" + getVideoCpmValue() + ",insertCpmValue:" + getInsertCpmValue() + ",feedCpmValue:" + getFeedCpmValue();
    }
}
