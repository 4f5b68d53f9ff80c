/*
 * Keeps the ad SDK's persistent state in one shared instance whose properties read and write
 * through preference delegates: registration and boot times, an oaid string, CPM and ad counters,
 * report flags, splash timing and privacy consent. Each delegate is built from a preference
 * factory given a supplier object, and the suppliers shown here return the lazily fetched default
 * cache held by this class. Static fields initialise in declaration order: the property
 * descriptors, then INSTANCE, then the delegates bound to both, then a privacy flow seeded from
 * the stored consent. init fills in the registration time and refreshes the boot time.
 */
package com.caldario.android.ad.repository.localcache;

import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.caldario.android.ad.core.AdSdk;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

import com.caldario.android.ad.cache.Cache;
import unnamed.Preferences;

/**
 * 缓存
 */
@Keep
public final class AdLocalCache {

	/**
	 * 初始化注册时间和设备启动时间
	 */
	public void init() {
		// Repeated init calls keep the first recorded registration time, and they rewrite the boot
		// time only when it has drifted.
		ensureRegisterTime();
		ensureDeviceStartTime();
	}

	/**
	 * 注册时间
	 */
	public long getRegisterTime() {
		return registerTimeDelegate.getValue(this, delegatedProperties[0]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setRegisterTime(long value) {
		registerTimeDelegate.setValue(this, delegatedProperties[0], value);
	}

	/**
	 * 确保本地存储记录的注册时间大于0
	 */
	private void ensureRegisterTime() {
		// Only a value of 0 or below counts as not yet recorded, so any positive value, even an
		// old one, is kept and the time is set once.
		if (getRegisterTime() <= 0) {
			setRegisterTime(System.currentTimeMillis());
		}
	}

	/**
	 * 确保记录的设备启动时间与当前计算值相差不超过5秒
	 */
	@RestrictTo(RestrictTo.Scope.LIBRARY)
	private void ensureDeviceStartTime() {
		// Wall-clock milliseconds minus milliseconds since boot (elapsedRealtime includes deep
		// sleep) gives the boot instant; for example, now 1,000,000 with 400,000,000,000 ns
		// elapsed gives 600,000.
		long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos() / 1000000;
		// The two clocks are read at slightly different moments, so small gaps are ignored. A
		// stored 603,000 against a computed 600,000 differs by 3,000 and is kept, while a shift of
		// more than 5,000 ms, such as after a reboot, is rewritten.
		if (Math.abs(bootTime - getDeviceStartTime()) > 5000) {
			setDeviceStartTime(bootTime);
		}
	}

	/**
	 * oaid
	 */
	@NotNull
	public String getOaid() {
		return oaidDelegate.getValue(this, delegatedProperties[1]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setOaid(@NotNull String value) {
		// Null is rejected with an exception before the delegate stores anything, because the
		// value is held as a non-null String.
		Intrinsics.checkNotNullParameter(value, "value");
		oaidDelegate.setValue(this, delegatedProperties[1], value);
	}

	/**
	 * 总CPM
	 */
	public int getTotalCpm() {
		return totalCpmDelegate.getValue(this, delegatedProperties[2]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setTotalCpm(int value) {
		totalCpmDelegate.setValue(this, delegatedProperties[2], value);
	}

	/**
	 * 活跃事件是否已上报
	 */
	public boolean getActiveReported() {
		return activeReportedDelegate.getValue(this, delegatedProperties[3]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setActiveReported(boolean value) {
		activeReportedDelegate.setValue(this, delegatedProperties[3], value);
	}

	public boolean getReActiveReported() {
		return reActiveReportedDelegate.getValue(this, delegatedProperties[4]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setReActiveReported(boolean value) {
		reActiveReportedDelegate.setValue(this, delegatedProperties[4], value);
	}

	/**
	 * 再次活跃上报时间
	 */
	public long getReActiveReportTime() {
		return reActiveReportTimeDelegate.getValue(this, delegatedProperties[5]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setReActiveReportTime(long value) {
		reActiveReportTimeDelegate.setValue(this, delegatedProperties[5], value);
	}

	/**
	 * AccessCpm是否已上报
	 */
	public boolean getAccessCpmReported() {
		return accessCpmReportedDelegate.getValue(this, delegatedProperties[6]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setAccessCpmReported(boolean value) {
		accessCpmReportedDelegate.setValue(this, delegatedProperties[6], value);
	}

	/**
	 * 用户是否同意隐私协议
	 */
	public boolean isPrivacyAgree() {
		return isPrivacyAgreeDelegate.getValue(this, delegatedProperties[7]);
	}

	public void setPrivacyAgree(boolean value) {
		// The write goes through the delegate that carries the change listener; privacyAgreeFlow
		// changes only when updatePrivacyValue is called.
		isPrivacyAgreeDelegate.setValue(this, delegatedProperties[7], value);
	}

	/**
	 * 系统信息是否已经上报
	 */
	public boolean getSysInfoReported() {
		return sysInfoReportedDelegate.getValue(this, delegatedProperties[8]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setSysInfoReported(boolean value) {
		sysInfoReportedDelegate.setValue(this, delegatedProperties[8], value);
	}

	/**
	 * 当前总广告数
	 */
	public int getCurrentTotalAdCount() {
		return currentTotalAdCountDelegate.getValue(this, delegatedProperties[9]);
	}

	public void setCurrentTotalAdCount(int value) {
		currentTotalAdCountDelegate.setValue(this, delegatedProperties[9], value);
	}

	/**
	 * 当前广告收益次数
	 */
	public int getCurrentAdValueCount() {
		return currentAdValueCountDelegate.getValue(this, delegatedProperties[10]);
	}

	public void setCurrentAdValueCount(int value) {
		currentAdValueCountDelegate.setValue(this, delegatedProperties[10], value);
	}

	/**
	 * 上次开屏广告显示时间
	 */
	public long getSplashAdShowTime() {
		return splashAdShowTimeDelegate.getValue(this, delegatedProperties[11]);
	}

	public void setSplashAdShowTime(long value) {
		splashAdShowTimeDelegate.setValue(this, delegatedProperties[11], value);
	}

	/**
	 * 是否到达可显示开屏广告时间
	 */
	public boolean canShowSplashAd() {
		// The time since the last recorded show is compared with the configured interval on a
		// millisecond scale. With interval 30,000 and last show 100,000, now 125,000 gives 25,000
		// and returns false, and now 130,000 returns true. A stored 0 makes the gap the whole
		// epoch time.
		return System.currentTimeMillis() - getSplashAdShowTime()
				>= AdSdk.INSTANCE.getConfig().getSplashConfig().getShowInterval();
	}

	/**
	 * 设备启动时间
	 */
	public long getDeviceStartTime() {
		return deviceStartTimeDelegate.getValue(this, delegatedProperties[12]);
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	public void setDeviceStartTime(long value) {
		deviceStartTimeDelegate.setValue(this, delegatedProperties[12], value);
	}

	/**
	 * 是否弹出了会员提示弹窗
	 */
	public boolean getVipDialogShowed() {
		return vipDialogShowedDelegate.getValue(this, delegatedProperties[13]);
	}

	public void setVipDialogShowed(boolean value) {
		vipDialogShowedDelegate.setValue(this, delegatedProperties[13], value);
	}

	/**
	 * Each array position is the index that its getter, setter and delegate all use, so inserting
	 * or reordering entries would pair accessors with the wrong descriptor. It is declared before
	 * INSTANCE and the delegates because their static initialisers read it.
	 */
	static final KProperty<Object>[] delegatedProperties = new KProperty[]{
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"registerTime",
							"getRegisterTime()J", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"oaid",
							"getOaid()Ljava/lang/String;", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"totalCpm",
							"getTotalCpm()I", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"activeReported",
							"getActiveReported()Z", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"reActiveReported",
							"getReActiveReported()Z", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"reActiveReportTime",
							"getReActiveReportTime()J", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"accessCpmReported",
							"getAccessCpmReported()Z", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"isPrivacyAgree",
							"isPrivacyAgree()Z", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"sysInfoReported",
							"getSysInfoReported()Z", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"currentTotalAdCount",
							"getCurrentTotalAdCount()I", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"currentAdValueCount",
							"getCurrentAdValueCount()I", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"splashAdShowTime",
							"getSplashAdShowTime()J", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"deviceStartTime",
							"getDeviceStartTime()J", 0)),
			Reflection.mutableProperty1(
					new MutablePropertyReference1Impl(AdLocalCache.class,
							"vipDialogShowed",
							"getVipDialogShowed()Z", 0)),
	};

	/**
	 * Created after delegatedProperties and before any delegate, because provideDelegate binds
	 * each delegate to this instance while the class initialises.
	 */
	@NotNull
	public static final AdLocalCache INSTANCE = new AdLocalCache();

	private AdLocalCache() {}

	/**
	 * Kotlin lazy in its default synchronised mode, so DefaultCacheSupplier runs at most once, on
	 * the first getCache call, and every later call gets the same cache.
	 */
	@NotNull
	private static final Lazy<Cache<String>> cacheDelegate = LazyKt.lazy(DefaultCacheSupplier.INSTANCE);

	/**
	 * Package-visible so supplier objects such as AccessCpmCacheSupplier can hand this shared
	 * cache to the preference delegates.
	 */
	final Cache<String> getCache() {
		return cacheDelegate.getValue();
	}

	/**
	 * Built from the long preference factory with a supplier, then bound to INSTANCE and
	 * descriptor 0; the other delegates repeat this pattern with their own type, supplier and
	 * index.
	 */
	@NotNull
	private static final ReadWriteProperty<Object, Long> registerTimeDelegate =
			Preferences.longPreference().invoke(RegisterTimeCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[0]);

	@NotNull
	private static final ReadWriteProperty<Object, String> oaidDelegate =
			Preferences.stringPreference().invoke(OaidCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[1]);

	@NotNull
	private static final ReadWriteProperty<Object, Integer> totalCpmDelegate =
			Preferences.intPreference().invoke(TotalCpmCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[2]);

	@NotNull
	private static final ReadWriteProperty<Object, Boolean> activeReportedDelegate =
			Preferences.booleanPreference().invoke(ActiveReportedCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[3]);

	@NotNull
	private static final ReadWriteProperty<Object, Boolean> reActiveReportedDelegate =
			Preferences.booleanPreference().invoke(ReActiveReportedCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[4]);

	@NotNull
	private static final ReadWriteProperty<Object, Long> reActiveReportTimeDelegate =
			Preferences.longPreference().invoke(ReActiveReportTimeCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[5]);

	@NotNull
	private static final ReadWriteProperty<Object, Boolean> accessCpmReportedDelegate =
			Preferences.booleanPreference().invoke(AccessCpmCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[6]);

	/**
	 * Unlike the others, this factory receives an explicit default of false plus
	 * PrivacyAgreeChangeListener.
	 */
	@NotNull
	private static final ReadWriteProperty<Object, Boolean> isPrivacyAgreeDelegate =
			Preferences.booleanPreferenceWithDefault().invoke(false, PrivacyAgreeCacheSupplier.INSTANCE, PrivacyAgreeChangeListener.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[7]);

	@NotNull
	private static final ReadWriteProperty<Object, Boolean> sysInfoReportedDelegate =
			Preferences.booleanPreference().invoke(SysInfoReportedCacheSupplier.INSTANCE).provideDelegate(AdLocalCache.INSTANCE, delegatedProperties[8]);

	/**
	 * 更新隐私协议状态流的值
	 */
	final void updatePrivacyValue(boolean newValue) {
		// Writes only the in-memory flow, not the stored preference; as with any StateFlow,
		// setting the value it already holds emits nothing to collectors.
		_privacyAgreeFlow.setValue(newValue);
	}

	/**
	 * Seeded by reading the stored consent, which works only because isPrivacyAgreeDelegate is
	 * declared, and so initialised, above this field; declared below it, the delegate would still
	 * be null during this read.
	 */
	@NotNull
	private static final MutableStateFlow<Boolean> _privacyAgreeFlow =
			StateFlowKt.MutableStateFlow(INSTANCE.isPrivacyAgree());

	/**
	 * Returns the read-only view, so callers can collect consent changes, while only
	 * updatePrivacyValue in this class can push new values.
	 */
	@NotNull
	public final StateFlow<Boolean> getPrivacyAgreeFlow() {
		return privacyAgreeFlow;
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY)
	@NotNull
	private static final StateFlow<Boolean> privacyAgreeFlow =
			FlowKt.asStateFlow(_privacyAgreeFlow);

	@NotNull
	private static final ReadWriteProperty<Object, Integer> currentTotalAdCountDelegate =
			Preferences.intPreference().invoke(CurrentTotalAdCountCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[9]);

	@NotNull
	private static final ReadWriteProperty<Object, Integer> currentAdValueCountDelegate =
			Preferences.intPreference().invoke(CurrentAdValueCountCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[10]);

	@NotNull
	private static final ReadWriteProperty<Object, Long> splashAdShowTimeDelegate =
			Preferences.longPreference().invoke(SplashAdShowTimeCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[11]);

	@NotNull
	private static final ReadWriteProperty<Object, Long> deviceStartTimeDelegate =
			Preferences.longPreference().invoke(DeviceStartTimeCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[12]);

	@NotNull
	private static final ReadWriteProperty<Object, Boolean> vipDialogShowedDelegate =
			Preferences.booleanPreference().invoke(VipDialogShowedCacheSupplier.INSTANCE).provideDelegate(INSTANCE, delegatedProperties[13]);
}
