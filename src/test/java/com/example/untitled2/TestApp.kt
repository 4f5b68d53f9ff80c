/*
 * Resets process-wide state and then runs App's own start, once per test, since Robolectric
 * creates the application for each test. Every reset comes before super.onCreate, so the app's
 * start already sees the test backend's URL, no consent, no VIP and a fresh init state. The
 * backend is created lazily in the companion and shared by all tests in the JVM, which is why the
 * tests compare request counts rather than absolute numbers.
 */
package com.example.untitled2

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.caldario.backend.BackendStandIn
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import unnamed.AdLoaders
import unnamed.CJAdSdk
import unnamed.RetrofitClient

/**
 * The tests' application: the host's part. Starts the backend stand-in on this machine and points the SDK's backend
 * URL at it, and clears the state Robolectric keeps in singletons from one test to the next, before the app starts.
 */
class TestApp : App() {
    override fun onCreate() {
        // a new process starts with none of the earlier tests' coroutines
        ProcessLifecycleOwner.get().lifecycleScope.coroutineContext.job.cancelChildren()
        // nor the ads they preloaded
        (AdLoaders::class.java.getDeclaredField("adPool").apply { isAccessible = true }.get(AdLoaders) as MutableList<*>).clear()
        RetrofitClient.baseUrl = backend.url
        AdSdk.context = this
        AdSdk.initStateFlow.value = null
        AdSdk.isInitializing = false
        AdSdk.isDebug = false
        CJAdSdk.vip = false
        TTAdSdk.initError = null
        // Each test starts without consent and gives it itself when it needs the init.
        AdLocalCache.INSTANCE.setPrivacyAgree(false)
        super.onCreate()
    }

    companion object {
        /**
         * Started on first use and then kept, together with its request log, for the rest of the
         * JVM.
         */
        val backend: BackendStandIn by lazy { BackendStandIn().start() }
    }
}
