/*
 * Singleton that starts the ad SDK and OAID-based reporting. awaitForInitGroMore keeps the
 * application context and params, then combines the remote ad-switch flow with the privacy-consent
 * flow. On a successful switch result it either calls doInitial or publishes AdInitSkipped.
 * doInitial starts TTAdSdk at most once through the isInitializing guard. It then reads or fetches
 * the OAID in its own coroutine and starts ReportHelper. init() separately collects initStateFlow
 * and forwards success to initListener. Every coroutine runs in the process lifecycle scope, and
 * fetchOaid turns the two callback-based OAID sources into one suspend call.
 */
package com.caldario.android.ad.core

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.caldario.android.ad.core.splash.SplashAdEventChannel
import com.caldario.android.ad.core.splash.SplashAdView
import unnamed.AdLogger
import unnamed.RepositoryProvider
import unnamed.ReportHelper
import unnamed.Result
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 提供广告基础服务的单例
 */
internal object AdSdk {

    /**
     * 初始化状态
     */
    sealed class AdInitState {
        object AdInitSuccess : AdInitState()

        /**
         * Published only when privacy is not agreed and compliant mode is on; init() takes no
         * action for it.
         */
        object AdInitSkipped : AdInitState()

        class AdInitError(val code: Int, val message: String?) : AdInitState()
    }

    fun interface InitListener {
        fun onSuccess()
    }

    /**
     * 宿主传入的初始化参数
     */
    class InitParams(val channel: String, val splashConfig: SplashConfig = SplashConfig())

    /**
     * 开屏配置：两次开屏广告之间的最短间隔（毫秒）
     */
    class SplashConfig(val showInterval: Long = 30_000L)

    /**
     * 开屏视图工厂
     */
    object AdManager {
        fun createSplashAdView(): SplashAdView = SplashAdView()

        /**
         * Returns the params stored by awaitForInitGroMore, or the default with an empty channel
         * before that call.
         */
        fun config(): InitParams = config
    }

    /**
     * Assigned in awaitForInitGroMore; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    var config: InitParams = InitParams("")

    var isDebug: Boolean = false

    var isReleaseEnabled: Boolean = true

    var initListener: InitListener = InitListener {}

    /**
     * Volatile so the check in doInitial sees writes made on other threads; this object only ever
     * sets it to true.
     */
    @Volatile
    var isInitializing: Boolean = false

    /**
     * Starts as null, which init() ignores until a real state is published.
     */
    val initStateFlow: MutableStateFlow<AdInitState?> = MutableStateFlow(null)

    /**
     * Created on first access by SplashAdManagerFactory and shared with the event channel below.
     */
    val splashAdManager by lazy(SplashAdManagerFactory)

    private val splashAdEventChannel by lazy { SplashAdEventChannel(splashAdManager) }

    fun adManager(): AdManager = AdManager

    fun splashState(): SplashAdEventChannel = splashAdEventChannel

    /**
     * Invokes the provider, so each call returns a new GlideImageLoader.
     */
    fun getImageLoader(): GlideImageLoader = GlideImageLoaderProvider()

    /**
     * 本地缓存的 OAID
     */
    fun readOaid(context: Context): String? = AdLocalCache.INSTANCE.oaid

    /**
     * 通过 MSA SDK 拉取 OAID，设备不支持时改用友盟
     */
    suspend fun fetchOaid(context: Context, channel: String): String? = suspendCoroutine { continuation ->
        val startTime = System.currentTimeMillis()
        AdLogger.info("CJAdSdk.Init", "start to fetch oaid, channel $channel")
        // Suspends until one callback resumes with the OAID, which may be null or empty; both
        // callbacks cache a non-empty value first.
        val helper = OaidHelper(OaidFromSdkCallback(startTime, continuation))
        if (helper.isArchSupport) {
            // Certificate name is built from the package, e.g. com.example.app gives
            // com.example.app.cert.pem.
            helper.getDeviceIds(context, context.packageName + ".cert.pem")
        } else {
            UMConfigure.getOaid(context, OaidFromUmCallback(startTime, continuation))
        }
    }

    /**
     * 后台广告开关配置
     */
    fun loadAdConfigFlow(context: Context) = RepositoryProvider.adRepository.loadAdSwitchV5(readOaid(context).orEmpty())

    /**
     * 初始化
     */
    fun init() {
        // collectLatest cancels handling of a state when a newer one arrives, and StateFlow drops
        // equal consecutive values, so a repeated object state is not delivered twice.
        LifecycleScopeProvider().launch {

            // 对于 AdInitState 进行监听
            // 处理 成功、异常
            initStateFlow.collectLatest { state ->
                when (state) {

                    is AdInitState.AdInitSuccess -> {
                        AdLogger.info("CJAdSdk.Init", "AdSdk init success. ")
                        initListener.onSuccess()
                    }

                    is AdInitState.AdInitError -> {
                        AdLogger.error("CJAdSdk.Init", state.message)
                    }

                    else -> {}
                }
            }
        }

    }

    /**
     * 加载广告配置，并结合隐私同意状态决定是否进行初始化
     */
    fun awaitForInitGroMore(context: Context, params: InitParams) {
        // The singleton holds the application context, so no Activity is kept alive by it.
        this.context = context.applicationContext
        config = params
        LifecycleScopeProvider().launch {

            // 监听广告配置与 Privacy 同意状态，并进行后续的 SDK 初始化逻辑
            combine(loadAdConfigFlow(context), AdLocalCache.INSTANCE.privacyAgreeFlow) { switchResult, agree ->
                agree to switchResult
            }.collectLatest { (agree, switchResult) ->
                if (switchResult is Result.Success) {
                    // Only a Result.Success switch reaches here; other results leave the init
                    // state unchanged.
                    AdLogger.info("CJAdSdk.Init", "ad switch load success, privacy agreed $agree ")
                    if (agree) {
                        // 已同意隐私协议时 进行初始化
                        doInitial(context, params)
                    } else {
                        // 未同意隐私协议且处于合规模式时 直接更新初始化状态
                        if (AdConfigCache.INSTANCE.isCompliant) {
                            initStateFlow.value = AdInitState.AdInitSkipped
                        } else {
                            // Outside compliant mode, initialization proceeds without privacy
                            // consent.
                            doInitial(context, params)
                        }
                    }
                }
            }
        }
    }

    private fun doInitial(context: Context, params: InitParams) {
        // On repeated calls from the combine flow, this keeps TTAdSdk.init to a single call.
        if (!isInitializing) {
            isInitializing = true
            TTAdSdk.init(context, DefaultCustomController(), GroMoreInitCallback())
        }
        // Launched on every doInitial call, even when SDK init had already started.
        LifecycleScopeProvider().launch {
            // 获取定向符 OAID，本地没有时再去拉取
            var oaid = readOaid(context)
            if (oaid.isNullOrEmpty()) {
                // The callbacks cache a non-empty result, so later calls take the local path.
                oaid = fetchOaid(context, params.channel)
            }

            // 开启上报任务
            if (!oaid.isNullOrEmpty()) {
                ReportHelper.setOaid(oaid)
                ReportHelper.initReport()
                ReportHelper.startReport()
            }
        }

    }

    /**
     * 开启广告轮播
     */
    fun loadAdLoopPlay() {
        LifecycleScopeProvider().launch {
            AdLogger.info("CJAdSdk.Init", "start to loadAdLoopConfig ")

            // Suspends on the repository; this method only logs the outcome.
            val result = RepositoryProvider.adRepository.loadAdLoopConfig()

            if (result is Result.Success) {

                AdLogger.info("CJAdSdk.Init", "loadAdLoopConfig success")

            } else if (result is Result.Error) {
                AdLogger.info("CJAdSdk.Init", "loadAdLoopConfig error, code ${result.error.errorCode}, msg ${result.error.errorMessage}")
            }
        }
    }


    /**
     * 自定义：加载+缓存OAID的回调
     */
    private class OaidFromSdkCallback(
        private val startTime: Long,
        private val continuation: Continuation<String?>,
    ) : OaidHelper.OaidCallback {
        override fun onOaidResult(oaid: String?) {
            if (!oaid.isNullOrEmpty()) {
                AdLocalCache.INSTANCE.oaid = oaid
                AdLogger.info("CJAdSdk.Init", "load oaid success from SDK, value : $oaid, cost ${System.currentTimeMillis() - startTime}")
            }
            // Resumes exactly once; a second callback on the same continuation would throw
            // IllegalStateException.
            continuation.resume(oaid)
        }
    }

    /**
     * 友盟 OAID 回调：缓存 OAID 并恢复协程
     */
    private class OaidFromUmCallback(
        private val startTime: Long,
        private val continuation: Continuation<String?>,
    ) : OnGetOaidListener {
        override fun onGetOaid(oaid: String?) {
            if (!oaid.isNullOrEmpty()) {
                AdLocalCache.INSTANCE.oaid = oaid
                AdLogger.info("CJAdSdk.Init", "load oaid success from UM, value : $oaid, cost ${System.currentTimeMillis() - startTime}")
            }
            // Resumes with null or empty too, so fetchOaid returns and doInitial skips reporting.
            continuation.resume(oaid)
        }
    }

}
