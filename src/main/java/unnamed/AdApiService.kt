/*
 * A Retrofit interface to the ad backend in which every endpoint is a suspend form POST. Each map
 * entry becomes a form field, and every reply is wrapped in ApiResponse with a typed data payload.
 */
package unnamed

import com.caldario.android.ad.network.ApiResponse
import com.caldario.android.ad.repository.model.AdConfigBean
import com.caldario.android.ad.repository.model.AdLoopPlayBean
import com.caldario.android.ad.repository.model.BlackBean
import com.caldario.android.ad.repository.model.FeedBean
import com.caldario.android.ad.repository.model.InsertBean
import com.caldario.android.ad.repository.model.ReportBehaviorBean
import com.caldario.android.ad.repository.model.SplashBean
import com.caldario.android.ad.repository.model.VideoBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 后台接口：每个接口以表单 POST 提交参数。
 */
interface AdApiService {

    @FormUrlEncoded
    @POST("adSwitchV4")
    suspend fun adSwitchV4(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<AdConfigBean>

    /**
     * Returns the same config payload as adSwitchV4, under a different path.
     */
    @FormUrlEncoded
    @POST("adSwitchV5")
    suspend fun adSwitchV5(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<AdConfigBean>

    /**
     * The report endpoints declare Any? data, so whatever the backend sends is not mapped to a
     * model type.
     */
    @FormUrlEncoded
    @POST("reportCpm")
    suspend fun reportCpm(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any?>

    /**
     * Paths are relative and resolve against the base URL of the Retrofit instance that creates
     * this service.
     */
    @FormUrlEncoded
    @POST("feedAd")
    suspend fun feedAd(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<FeedBean>

    @FormUrlEncoded
    @POST("reportEvent")
    suspend fun reportEvent(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any?>

    @FormUrlEncoded
    @POST("randomFeed")
    suspend fun randomFeed(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<FeedBean>

    @FormUrlEncoded
    @POST("randomSplash")
    suspend fun randomSplash(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<SplashBean>

    /**
     * AdLoopPlayBean.save can write this result into AdLoopPlayCache.
     */
    @FormUrlEncoded
    @POST("adLoopConfig")
    suspend fun adLoopConfig(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<AdLoopPlayBean>

    @FormUrlEncoded
    @POST("insertAd")
    suspend fun insertAd(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<InsertBean>

    @FormUrlEncoded
    @POST("randomVideo")
    suspend fun randomVideo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<VideoBean>

    @FormUrlEncoded
    @POST("sysInfo")
    suspend fun sysInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any?>

    @FormUrlEncoded
    @POST("adEvent")
    suspend fun adEvent(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any?>

    /**
     * randomInsert and insertAd both return InsertBean, the Parcelable handed to the insert page.
     */
    @FormUrlEncoded
    @POST("randomInsert")
    suspend fun randomInsert(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<InsertBean>

    /**
     * In BlackBean, isBlack arrives as a string, not a Boolean.
     */
    @FormUrlEncoded
    @POST("updateBlackId")
    suspend fun updateBlackId(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<BlackBean>

    /**
     * Its ReportBehaviorBean reply can be persisted into ReportBehaviorCache with save.
     */
    @FormUrlEncoded
    @POST("launchApp")
    suspend fun launchApp(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<ReportBehaviorBean>
}
