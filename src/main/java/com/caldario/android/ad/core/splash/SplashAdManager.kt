/*
 * Decides when to load a splash ad by tracking the foreground activity through activity lifecycle
 * callbacks and reacting when the process returns to the foreground. On each process start,
 * startSplashAd skips if a load or show is in progress. Otherwise it checks the tracked activity
 * on the app scope and either marks the state Loading or sets it to Closed. A non-cold launch also
 * opens HotSplashAdLauncherActivity in a new task. Both registerActivityCallbacks and
 * bindToLifecycle must be called, or the activity is never tracked or loading is never triggered.
 */
package com.caldario.android.ad.core.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.caldario.android.ad.core.LifecycleScopeProvider
import com.caldario.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AdLogger
import unnamed.CodeSplashActivity
import java.lang.ref.WeakReference

/**
 * 开屏管理
 * @suppress
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashAdManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * LifecycleScopeProvider is the lazy initializer, so the coroutine scope is created on the
     * first getAppScope call and then reused.
     */
    private val appScopeLazy = lazy(LifecycleScopeProvider)

    /**
     * Held weakly so a tracked activity can still be collected; get() returns null until an
     * activity starts or after the tracked one is destroyed.
     */
    private var currentActivityRef: WeakReference<Activity?> = WeakReference(null)

    /**
     * Only Loading and Showing block a new load; Idle, Closed or any other state lets the next
     * foreground event try again.
     */
    private val _splashAdStateFlow: MutableStateFlow<SplashAdState> =
        MutableStateFlow(SplashAdState.Idle)

    /**
     * 启动开屏广告，将会去加载
     */
    private fun startSplashAd() {

        if (_splashAdStateFlow.value == SplashAdState.Loading) {
            // 防止重复 loading
            AdLogger.log("CJAdSdk.AdLoad.Splash", "Splash is loading , skip load.")
            return
        } else if (_splashAdStateFlow.value == SplashAdState.Showing) {
            AdLogger.log("CJAdSdk.AdLoad.Splash", "Splash is showing , skip load.")
            return
        }

        // The activity is read inside the coroutine, so it is whichever one is tracked when the
        // coroutine runs; a null reference or a failed eligibility check ends in Closed rather
        // than leaving the old state.
        getAppScope().launch {
            val currentActivity = currentActivityRef.get()
            if (currentActivity != null) {
                if (canShowSplashAd(currentActivity)) {
                    loadSplashAd(currentActivity)
                } else {
                    close()
                }
            } else {
                close()
            }
        }

    }

    /**
     * Lets other code move the state, for example to Showing, which startSplashAd then treats as
     * busy.
     */
    fun updateSplashAdState(newState: SplashAdState) {
        _splashAdStateFlow.value = newState
    }

    fun close() {
        _splashAdStateFlow.value = SplashAdState.Closed
    }

    /**
     * 当前广告是否可以显示
     */
    private fun canShowSplashAd(activity: Activity): Boolean {
        // A CodeSplashActivity is always eligible; any other activity defers to the local cache's
        // decision.
        return if (activity is CodeSplashActivity) {
            true
        } else {
            AdLocalCache.INSTANCE.canShowSplashAd()
        }
    }

    /**
     * Reads the tracked reference at call time, not the activity passed to loadSplashAd.
     */
    private fun isColdLaunch(): Boolean {
        return currentActivityRef.get() is CodeSplashActivity
    }

    /**
     * 在当前界面进行加载广告
     * 非冷启动时，跳转到 HotSplashAdLauncherActivity
     * @param activity 当前的 activity
     */
    private fun loadSplashAd(activity: Activity) {

        // Set before any activity is started, so a second foreground event arriving meanwhile is
        // skipped.
        _splashAdStateFlow.value = SplashAdState.Loading
        val isColdLaunch = isColdLaunch()

        AdLogger.log(
            "CJAdSdk.AdLoad.Splash",
            "SplashAdManager start to loadSplashAd , coldLaunch " + isColdLaunch + " , from activity " + activity.javaClass.name
        )

        // On a cold launch nothing is started here; only the state becomes Loading.
        if (!isColdLaunch) {
            val intent = Intent(activity, HotSplashAdLauncherActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Resetting to Idle clears any Loading or Showing left from an earlier run so the next
        // start is not skipped.
        if (activity is CodeSplashActivity) {
            AdLogger.log("CJAdSdk.AdLoad.Splash", "code splash launch, set splashAdState to Idle")
            // 冷启动
            _splashAdStateFlow.value = SplashAdState.Idle
        }
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivityCreated " + activity.javaClass.name)
    }

    override fun onActivityStarted(activity: Activity) {
        // Both started and resumed overwrite the reference, so it points at the latest activity to
        // reach either callback.
        currentActivityRef = WeakReference(activity)
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivityStarted " + activity.javaClass.name)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivityResumed " + activity.javaClass.name)
    }

    override fun onActivityPaused(activity: Activity) {
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivityPaused " + activity.javaClass.name)
    }

    override fun onActivityStopped(activity: Activity) {
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivityStopped " + activity.javaClass.name)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivitySaveInstanceState " + activity.javaClass.name)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when the tracked activity itself is destroyed.
        if (currentActivityRef.get() === activity) currentActivityRef.clear()
        AdLogger.log("CJAdSdk.AdLoad.Splash", "onActivityDestroyed " + activity.javaClass.name)
    }


    /**
     * APP 从后台切换到前台时的回调
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // 回到前台时尝试加载开屏广告
        AdLogger.log("CJAdSdk.AdLoad.Splash", "app enter from background, onStart")
        startSplashAd()
    }

    /**
     * Without this, currentActivityRef stays empty and every start ends in Closed.
     */
    fun registerActivityCallbacks(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun bindToLifecycle() {
        // Without this, onStart never fires and no splash load is attempted.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun getAppScope() = appScopeLazy.value


    /**
     * Null when no activity has started yet or the tracked one was destroyed.
     */
    fun getTopActivity(): Activity? {
        return currentActivityRef.get()
    }
}
