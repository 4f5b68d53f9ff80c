/*
 * Sends the SDK's reports to the repository: device info and a blacklist update at init, a launch
 * report carrying the stored oaid, activation, next-day retention, ad events, CPM and a
 * key-behaviour report. Non-suspend entry points start coroutines from a new
 * LifecycleScopeProvider on each call, while suspend functions switch to Dispatchers.IO with
 * withContext. Each report fetches RepositoryProvider.get(), logs success, or logs the error code
 * and message on Result.Error, and none retries. A successful launch report can lead on to
 * activation and the retention check, and a successful CPM report can lead on to activation and
 * the key-behaviour report, with counters in AdLocalCache shared between these checks.
 */
package unnamed

import com.caldario.android.ad.core.LifecycleScopeProvider
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.caldario.android.ad.repository.localcache.ReportBehaviorCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/** 负责上报与黑名单更新的辅助对象。*/
internal object ReportHelper {

    /** 广告事件类型，value 为上报给后台的 eventType。*/
    enum class AdEventType(val eventName: String, val value: Int) {
        /**
         * The numeric value is what reportAdEvent passes on; eventName is used only in log text.
         */
        SHOW("show", 1),
        CLICK("click", 2),
        CLOSE("close", 3),
        LOAD_FAIL("loadFail", 4),
        SHOW_FAIL("showFail", 5)
    }

    /** 广告位类型，value 为上报给后台的 adPosition。*/
    enum class AdPositionType(val positionName: String, val value: String) {
        /**
         * The value is a string, unlike AdEventType, and it selects which CpmValue countAdShow
         * compares against.
         */
        SPLASH("splash", "1"),
        FEED("feed", "2"),
        INSERT("insert", "3"),
        REWARD("reward", "4")
    }

    /** The oaid the launch report is sent with; set before startReport. */
    private var oaid: String = ""

    /**
     * Call this before startReport, because the launch coroutine reads the field when it runs and
     * otherwise sends the empty default.
     */
    fun setOaid(oaid: String) {
        this.oaid = oaid
    }

    /** 设备信息上报与黑名单更新，各自在进程作用域内运行。*/
    fun initReport() {
        // The two reports run as separate coroutines, so a failure in one does not stop the other
        // and neither waits for the other.
        LifecycleScopeProvider().launch { reportSysInfo() }
        LifecycleScopeProvider().launch { updateBlackId() }
    }

    /** 启动上报。*/
    fun startReport() {
        LifecycleScopeProvider().launch { reportAppLaunch(oaid) }
    }

    /** 满足激活方案时上报激活。*/
    suspend fun delayActivate() {
        // The activation rule lives in ReportBehaviorCache; this only gates reportActive and is
        // reached from both the launch path and the CPM path.
        if (ReportBehaviorCache.INSTANCE.canReportActive()) reportActive()
    }

    /**
     * 次留上报：激活已上报、次留未上报，且今天是 reActiveReportTime 的下一个自然日时上报一次。
     */
    suspend fun scheduleReactive() {
        // Retention needs activation already reported and retention not yet reported, so once
        // reActiveReported is set this returns at once.
        if (!AdLocalCache.INSTANCE.activeReported || AdLocalCache.INSTANCE.reActiveReported) return
        // Adding one DAY_OF_YEAR rolls over the year, for example day 365 of a 365-day year
        // becomes day 1 of the next year, which is why both the year and the day are compared
        // below.
        val nextDay = Calendar.getInstance().apply {
            timeInMillis = AdLocalCache.INSTANCE.reActiveReportTime
            add(Calendar.DAY_OF_YEAR, 1)
        }
        val today = Calendar.getInstance().apply { timeInMillis = TimeUtils.currentTime() }
        if (today.get(Calendar.YEAR) == nextDay.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == nextDay.get(Calendar.DAY_OF_YEAR)
        ) {
            // Only the exact next calendar day matches; running on the same day or two days later
            // sends nothing.
            reportReactive()
        }
    }

    /**
     * 广告展示计数：总数加 1；cpm 达到该广告位的 CpmValue 时有效次数加 1（激活方案 4 读取）。
     */
    fun countAdShow(cpm: Int, adPosition: AdPositionType) {
        // The total rises on every call, whatever the cpm.
        AdLocalCache.INSTANCE.currentTotalAdCount += 1
        val cpmValue = when (adPosition) {
            AdPositionType.SPLASH -> ReportBehaviorCache.INSTANCE.splashCpmValue
            AdPositionType.FEED -> ReportBehaviorCache.INSTANCE.feedCpmValue
            AdPositionType.INSERT -> ReportBehaviorCache.INSTANCE.insertCpmValue
            AdPositionType.REWARD -> ReportBehaviorCache.INSTANCE.videoCpmValue
        }
        // Example: a FEED show with cpm 30 against a feedCpmValue of 20 raises both counters,
        // while cpm 10 raises only the total.
        if (cpm >= cpmValue) AdLocalCache.INSTANCE.currentAdValueCount += 1
    }

    suspend fun reportActive() =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and suspends the caller until the request finishes, so
            // delayActivate callers wait for it.
            val result = RepositoryProvider.get().reportActive()
            if (result is Result.Success) {
                AdLogger.info("CJAdSdk.AdReport", "激活上报成功。")
                return@withContext
            }
            if (result is Result.Error) {
                AdLogger.error("CJAdSdk.AdReport", "激活上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }

    fun reportAdEvent(adEvent: AdEventType, requestId: String?, platform: String, adPosition: AdPositionType, cpm: Int, errorCode: String) =
        LifecycleScopeProvider().launch(Dispatchers.IO) {
            AdLogger.info(
                "CJAdSdk.AdReport",
                "广告事件[${adEvent.eventName}]上报开始，参数：\n requestId: $requestId, platform $platform, adPosition ${adPosition.positionName}, cpm $cpm , errorCode $errorCode"
            )
            // A null requestId is sent as an empty string, while the logs above still print null.
            val result = RepositoryProvider.get().reportAdEvent(requestId.orEmpty(), adEvent, platform, adPosition, cpm,errorCode)
            if (result is Result.Success) {
                AdLogger.info(
                    "CJAdSdk.AdReport",
                    "广告事件[${adEvent.eventName}]上报成功！参数： \n requestId: $requestId, platform $platform, adPosition ${adPosition.positionName}, cpm $cpm , errorCode $errorCode"
                )
                return@launch
            }
            if (result is Result.Error) {
                AdLogger.error(
                    "CJAdSdk.AdReport",
                    "广告事件[${adEvent.eventName}]上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
                )
            }
        }

    suspend fun reportAppLaunch(oaid: String) =
        withContext(Dispatchers.IO) {
            // On success the behaviour config is logged from ReportBehaviorCache, so it is
            // expected to be filled by this call.
            val result = RepositoryProvider.get().launchApp(oaid)
            if (result is Result.Success) {
                AdLogger.info("CJAdSdk.AdReport", "启动上报，成功获取上报参数:\n ${ReportBehaviorCache.INSTANCE.dump()}")
                // Activation is tried straight away only when lowSplashCpmFilter is 0; otherwise
                // it depends on other triggers such as reportCpm.
                if (ReportBehaviorCache.INSTANCE.lowSplashCpmFilter == 0) delayActivate()
                // The retention check runs after every successful launch report, which lets a
                // later app start on the next day send it.
                scheduleReactive()
                return@withContext
            }
            if (result is Result.Error) {
                AdLogger.error("CJAdSdk.AdReport", "启动上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }

    fun reportCpm(cpm: Int, platform: String, adPosition: AdPositionType) =
        LifecycleScopeProvider().launch(Dispatchers.IO) {
            // The running total is added before the request, so it grows even when the CPM report
            // fails.
            synchronized(ReportHelper) { AdLocalCache.INSTANCE.totalCpm += cpm }
            AdLogger.info(
                "CJAdSdk.AdReport",
                "CPM 开始上报。 参数: platform $platform, adPositionName ${adPosition.positionName}, cpm $cpm , totalCpm ${AdLocalCache.INSTANCE.totalCpm}"
            )
            val result = RepositoryProvider.get().reportCpm(platform, cpm, adPosition)
            if (result is Result.Success) {
                AdLogger.info(
                    "CJAdSdk.AdReport",
                    "CPM上报成功！ 参数: platform $platform, adPositionName ${adPosition.positionName}, cpm $cpm , totalCpm ${AdLocalCache.INSTANCE.totalCpm}"
                )
                // 广告CPM上报成功才触发激活
                if (ReportBehaviorCache.INSTANCE.activatePlan == 2) {
                    AdLogger.info("CJAdSdk.AdReport", "延迟激活方案触发，开始延迟激活。")
                    // Activation here runs only when activatePlan is 2 and only after a successful
                    // CPM report.
                    delayActivate()
                }
                // 如果关键行为未上报并且设置了触发 CPM
                if (!AdLocalCache.INSTANCE.accessCpmReported && ReportBehaviorCache.INSTANCE.cpmComplete > 0 && AdLocalCache.INSTANCE.totalCpm >= ReportBehaviorCache.INSTANCE.cpmComplete)
                    // Fires once the accumulated totalCpm reaches a positive cpmComplete while
                    // accessCpmReported is still false.
                    reportCpmAccess()
                return@launch
            }
            if (result is Result.Error) {
                AdLogger.error("CJAdSdk.AdReport", "CPM上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }

    /** 关键行为上报。*/
    private fun reportCpmAccess() =
        LifecycleScopeProvider().launch(Dispatchers.IO) {
            AdLogger.info("CJAdSdk.AdReport", "关键行为[accessCpm]触发，开始关键行为上报。")
            // Launched as its own coroutine, so reportCpm returns without waiting for it.
            val result = RepositoryProvider.get().reportAccessCpm()
            if (result is Result.Success) {
                AdLogger.info("CJAdSdk.AdReport", "关键行为[accessCpm] 上报成功。")
                return@launch
            }
            if (result is Result.Error) {
                AdLogger.error(
                    "CJAdSdk.AdReport",
                    "关键行为[accessCpm]上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
                )
            }
        }

    suspend fun reportReactive() =
        withContext(Dispatchers.IO) {
            // Called by scheduleReactive only after its date check passes.
            val result = RepositoryProvider.get().reportReactive()
            if (result is Result.Success) {
                AdLogger.info("CJAdSdk.AdReport", "次留上报成功。")
                return@withContext
            }
            if (result is Result.Error) {
                AdLogger.error("CJAdSdk.AdReport", "次留上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }

    suspend fun reportSysInfo() =
        withContext(Dispatchers.IO) {
            val result = RepositoryProvider.get().reportSysInfo()
            if (result is Result.Success) {
                AdLogger.info("CJAdSdk.AdReport", "设备信息上报成功。}")
                return@withContext
            }
            if (result is Result.Error) {
                AdLogger.error("CJAdSdk.AdReport", "设备信息上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }

    suspend fun updateBlackId() =
        withContext(Dispatchers.IO) {
            // The log reads isBlack from AdConfigCache after success, so the result is expected to
            // be stored there.
            val result = RepositoryProvider.get().updateBlackId()
            if (result is Result.Success) {
                AdLogger.info("CJAdSdk.Init", "更新黑名单成功， isBlack ${AdConfigCache.INSTANCE.isBlack()}")
                return@withContext
            }
            if (result is Result.Error) {
                AdLogger.error("CJAdSdk.Init", "更新黑名单失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
            }
        }

}
