/*
 * Builds parameter maps for ad configuration, ad content and reporting calls, sends them through a
 * lazily created Retrofit service, and on success writes results back into the local caches. Most
 * methods go through ApiCall.request, which takes the service call and an optional block that runs
 * with the response; the two ad switch loaders use ApiCall.requestFlow instead and are not
 * suspending. State is shared through AdLocalCache and AdConfigCache: several reports set flags
 * there that later requests read. For example, reportSysInfo sends the full device profile only
 * until one such report has succeeded.
 */
package unnamed

import androidx.annotation.RestrictTo
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.caldario.android.ad.repository.model.BlackBean
import com.caldario.android.ad.repository.model.FeedBean
import com.caldario.android.ad.repository.model.InsertBean
import com.caldario.android.ad.repository.model.SplashBean
import com.caldario.android.ad.repository.model.VideoBean
import com.caldario.android.sysinfo.CpuDataNativeProvider

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class AdRepositoryImpl : AdRepository {
    /**
     * The service is created on first use, not when the repository is constructed, so
     * RetrofitClient only has to be ready by the first request.
     */
    private val adService by lazy { RetrofitClient.instance.retrofit().create(AdApiService::class.java) }

    /**
     * Device checks and battery state are read every time the map is built, using AdSdk.context,
     * so AdSdk must hold a context by then. The response data is persisted through its own save().
     */
    override fun loadAdSwitchV4() = ApiCall.requestFlow({
        adService.adSwitchV4(buildMap {
            put("oaid", AdLocalCache.INSTANCE.oaid)
            put("businessId", AdConfigCache.INSTANCE.businessId)
            put("cpuName", CpuDataNativeProvider.instance.cpuName)
            put("isRooted", DeviceInfo.instance.isRooted)
            // One battery reading feeds both the charging flag and the charging type, so the two
            // values always describe the same moment.
            val battery = BatteryInfo.instance.batteryStatus(AdSdk.context)
            put("isCharging", battery.isCharging)
            put("chargingType", battery.chargingType.toString())
            put("adbEnabled", DeviceInfo.instance.isAdbEnabled(AdSdk.context))
            put("hasSimCard", DeviceInfo.instance.hasSimCard(AdSdk.context))
            put("hasVpn", DeviceInfo.instance.hasVpn(AdSdk.context))
            put("hasProxy", DeviceInfo.instance.hasProxy(AdSdk.context))
        })
    }) { it.data.save() }

    override suspend fun reportCpm(
        platformId: String,
        cpm: Int,
        adPositionType: ReportHelper.AdPositionType
    ): Result<*> {
        // customerId is fixed at "0" and cpm is sent as text, so a cpm of 150 goes out as "150".
        return ApiCall.request({
            adService.reportCpm(hashMapOf(
                "oaid" to AdLocalCache.INSTANCE.oaid,
                "customerId" to "0",
                "cpm" to cpm.toString(),
                "adNetworkPlatformId" to platformId,
                "adPosition" to adPositionType.value
            ))
        }) {
            // nothing to update on success
        }
    }

    /**
     * There is no success block, so the feed result goes back to the caller without touching any
     * cache.
     */
    override suspend fun loadFeedAd(id: String) = ApiCall.request({
        adService.feedAd(hashMapOf("id" to id))
    })

    /**
     * reportActive, reportReactive and reportAccessCpm post to the same reportEvent endpoint. They
     * differ only in eventType and in the flag they set on success.
     */
    override suspend fun reportActive(): Result<*> {
        return ApiCall.request({
            adService.reportEvent(hashMapOf(
                "oaid" to AdLocalCache.INSTANCE.oaid,
                "eventType" to "2",
                "totalCpm" to AdLocalCache.INSTANCE.totalCpm.toString()
            ))
        }) {
            // Both values are written only after a successful report, so a failed call leaves
            // activeReported false and the stored time unchanged.
            AdLocalCache.INSTANCE.activeReported = true
            AdLocalCache.INSTANCE.reActiveReportTime = TimeUtils.currentTime()
        }
    }

    override suspend fun loadRandomFeed(): Result<FeedBean> {
        return ApiCall.request({
            adService.randomFeed(hashMapOf())
        })
    }

    override suspend fun loadRandomSplash(): Result<SplashBean> {
        return ApiCall.request({
            adService.randomSplash(hashMapOf())
        })
    }

    /**
     * The loop configuration is saved through its own save() only when the call succeeds.
     */
    override suspend fun loadAdLoopConfig() = ApiCall.request({
        adService.adLoopConfig(hashMapOf())
    }) { it.data.save() }

    override suspend fun loadInsertAd(id: String) = ApiCall.request({
        adService.insertAd(hashMapOf("id" to id))
    })

    override suspend fun loadRandomVideo(): Result<VideoBean> {
        return ApiCall.request({
            adService.randomVideo(hashMapOf())
        })
    }

    override suspend fun reportReactive(): Result<*> {
        return ApiCall.request({
            adService.reportEvent(hashMapOf(
                "oaid" to AdLocalCache.INSTANCE.oaid,
                "eventType" to "3",
                "totalCpm" to AdLocalCache.INSTANCE.totalCpm.toString()
            ))
        }) {
            // Unlike reportActive, this records only the flag and leaves reActiveReportTime
            // untouched.
            AdLocalCache.INSTANCE.reActiveReported = true
        }
    }

    override suspend fun reportSysInfo(): Result<*> {
        return ApiCall.request({
            adService.sysInfo(buildMap {
                put("oaid", AdLocalCache.INSTANCE.oaid)
                put("businessId", AdConfigCache.INSTANCE.businessId)
                // The device profile is added only while sysInfoReported is false. After the first
                // success, later reports carry just oaid and businessId.
                if (!AdLocalCache.INSTANCE.sysInfoReported) {
                    put("cpuName", CpuDataNativeProvider.instance.cpuName)
                    put("isRooted", DeviceInfo.instance.isRooted)
                    val battery = BatteryInfo.instance.batteryStatus(AdSdk.context)
                    put("isCharging", battery.isCharging)
                    put("chargingType", battery.chargingType.toString())
                    put("adbEnabled", DeviceInfo.instance.isAdbEnabled(AdSdk.context))
                    put("hasSimCard", DeviceInfo.instance.hasSimCard(AdSdk.context))
                    put("hasVpn", DeviceInfo.instance.hasVpn(AdSdk.context))
                    put("hasProxy", DeviceInfo.instance.hasProxy(AdSdk.context))
                }
            })
        }) {
            // If the request fails, the flag stays false and the next report sends the full
            // profile again.
            AdLocalCache.INSTANCE.sysInfoReported = true
        }
    }

    override suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.AdEventType,
        platformId: String,
        adPosition: ReportHelper.AdPositionType,
        cpm: Int,
        errorCode: String
    ): Result<*> {
        // No cache is updated here. eventType's value is converted with toString, while
        // adPosition's value is passed as it is.
        return ApiCall.request({
            adService.adEvent(hashMapOf(
                "oaid" to AdLocalCache.INSTANCE.oaid,
                "customerId" to "0",
                "cpm" to cpm.toString(),
                "adNetworkPlatformId" to platformId,
                "adPosition" to adPosition.value,
                "eventType" to eventType.value.toString(),
                "requestId" to requestId,
                "errorCode" to errorCode
            ))
        })
    }

    override suspend fun loadRandomInsert(): Result<InsertBean> {
        return ApiCall.request({
            adService.randomInsert(hashMapOf())
        })
    }

    override suspend fun updateBlackId() : Result<BlackBean> {
        return ApiCall.request({
            // The current cached isBlack is sent as "1" or "0", so true goes out as "1".
            adService.updateBlackId(hashMapOf(
                "oaid" to AdLocalCache.INSTANCE.oaid,
                "businessId" to AdConfigCache.INSTANCE.businessId,
                "blackType" to AdConfigCache.INSTANCE.blackType,
                "isBlack" to if (AdConfigCache.INSTANCE.isBlack) "1" else "0"
            ))
        }) {
            // The server's reply overwrites the cached flag. Any value other than "1", including
            // an empty string, sets it to false.
            AdConfigCache.INSTANCE.isBlack = it.data.isBlack == "1"
        }
    }

    /**
     * This builds the same map as loadAdSwitchV4, except that the oaid comes from the caller
     * instead of AdLocalCache.
     */
    override fun loadAdSwitchV5(oaid: String) = ApiCall.requestFlow({
        adService.adSwitchV5(buildMap {
            put("oaid", oaid)
            put("businessId", AdConfigCache.INSTANCE.businessId)
            put("cpuName", CpuDataNativeProvider.instance.cpuName)
            put("isRooted", DeviceInfo.instance.isRooted)
            val battery = BatteryInfo.instance.batteryStatus(AdSdk.context)
            put("isCharging", battery.isCharging)
            put("chargingType", battery.chargingType.toString())
            put("adbEnabled", DeviceInfo.instance.isAdbEnabled(AdSdk.context))
            put("hasSimCard", DeviceInfo.instance.hasSimCard(AdSdk.context))
            put("hasVpn", DeviceInfo.instance.hasVpn(AdSdk.context))
            put("hasProxy", DeviceInfo.instance.hasProxy(AdSdk.context))
        })
    }) { it.data.save() }

    /**
     * The caller's oaid is sent along with the cached total cpm, and the response data is saved on
     * success.
     */
    override suspend fun launchApp(oaid: String) = ApiCall.request({
        adService.launchApp(hashMapOf(
            "oaid" to oaid,
            "totalCpm" to AdLocalCache.INSTANCE.totalCpm.toString()
        ))
    }) { it.data.save() }

    override suspend fun reportAccessCpm(): Result<*> {
        return ApiCall.request({
            adService.reportEvent(hashMapOf(
                "oaid" to AdLocalCache.INSTANCE.oaid,
                "eventType" to "4",
                "totalCpm" to AdLocalCache.INSTANCE.totalCpm.toString()
            ))
        }) {
            // Only this flag is set on success, so a failed report can be sent again later with an
            // updated totalCpm.
            AdLocalCache.INSTANCE.accessCpmReported = true
        }
    }
}
