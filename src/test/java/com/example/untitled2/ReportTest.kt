/*
 * Exercises ReportHelper's reports and ApiCall's error handling against TestApp.backend. setUp
 * gives each test instance its own OAID, which every report carries, and sent() filters the shared
 * request log by it, so one test's reports never count in another's. Tests steer the CPM logic by
 * writing ReportBehaviorCache values directly before calling reportCpm. They then read the
 * /reportEvent requests by eventType, along with the flags and totals left in AdLocalCache.
 */
package com.example.untitled2

import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.network.ApiResponse
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.caldario.android.ad.repository.localcache.ReportBehaviorCache
import com.caldario.android.ad.repository.model.ReportBehaviorBean
import com.caldario.backend.RecordedRequest
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiCall
import unnamed.ReportHelper
import unnamed.ReportHelper.AdPositionType
import unnamed.RepositoryProvider
import unnamed.Result

/**
 * ReportHelper's reports through AdRepositoryImpl to the backend stand-in: the launch report's parameters,
 * the CPM total with its access-CPM and delayed-activation reports, the device info and black-list updates, errors.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh value here.
     */
    private val oaid = "report-${System.nanoTime()}"
    private val cache = AdLocalCache.INSTANCE
    private val behavior = ReportBehaviorCache.INSTANCE

    @Before
    fun setUp() {
        // the app's start saves the backend's ad switch into AdConfigCache on an IO thread: let it land first
        waitUntil { AdSdk.initStateFlow.value != null }
        // Reports read the OAID from this cache, which is what lets sent() pick out this test's
        // requests.
        cache.oaid = oaid
    }

    /** This test's requests to [path] (by its OAID), optionally of one eventType. */
    private fun sent(path: String, eventType: String? = null): List<RecordedRequest> = TestApp.backend.requests.filter {
        // A null eventType accepts every event on the path.
        it.path == path && it.params["oaid"] == oaid && (eventType == null || it.params["eventType"] == eventType)
    }

    /**
     * join blocks until the job returned by reportCpm completes, so consecutive calls run in
     * order.
     */
    private fun reportCpm(cpm: Int) = runBlocking { ReportHelper.reportCpm(cpm, "gromore", AdPositionType.FEED).join() }

    @Test
    fun launchReportStoresBehaviourValues() {
        runBlocking { ReportHelper.reportAppLaunch(oaid) }
        // The reply to this single request fills ReportBehaviorCache, and dump lists every stored
        // value in a fixed order.
        assertEquals(1, sent("/launchApp").size)
        assertEquals(
            "cpmComplete:500,activatePlan:1,delayActivateCpm:50,lowSplashCpmFilter:0,topAdCount:3,adValueCount:2," +
                "splashCpmValue:30,videoCpmValue:60,insertCpmValue:40,feedCpmValue:20",
            behavior.dump()
        )
        // plan 1 with no low-splash filter activates right after the launch report
        assertEquals(1, sent("/reportEvent", "2").size)
        assertTrue(cache.activeReported)
    }

    @Test
    fun accessCpmIsReportedOnceWhenTotalReachesCpmComplete() {
        behavior.cpmComplete = 500
        behavior.activatePlan = 1
        // The running total is 300, still under cpmComplete 500, so there is no access report yet.
        reportCpm(300)
        // 300 + 200 = 500 reaches cpmComplete and triggers the access report, which is sent
        // asynchronously, hence the wait below.
        reportCpm(200)
        waitUntil { cache.accessCpmReported }
        // The total is now 600, but accessCpmReported is already set, so no second access report
        // follows.
        reportCpm(100)
        // settle gives any further report time to reach the log before the counts are taken.
        settle()
        // Every CPM report is sent and added to the total, whether or not it triggers an event.
        assertEquals(600, cache.totalCpm)
        assertEquals(3, sent("/reportCpm").size)
        // one access report, sent when the total reached 500
        assertEquals(listOf("500"), sent("/reportEvent", "4").map { it.params["totalCpm"] })
    }

    @Test
    fun delayedActivationNeedsPlan2AndItsCpm() {
        // The running total carries over the plan change: the 60 sent under plan 1 plus 30 gives
        // 90, and the two 10s give 100 and then 110.
        behavior.cpmComplete = 0
        behavior.activatePlan = 1
        behavior.delayActivateCpm = 50
        reportCpm(60) // plan 1: a CPM report never activates
        behavior.activatePlan = 2
        behavior.delayActivateCpm = 100
        reportCpm(30) // 90 is below 100
        assertTrue(sent("/reportEvent", "2").isEmpty())
        reportCpm(10) // 100 reaches it
        reportCpm(10) // already reported
        // Only the report that reached 100 produced an activation.
        assertEquals(listOf("100"), sent("/reportEvent", "2").map { it.params["totalCpm"] })
        assertTrue(cache.activeReported)
    }

    @Test
    fun backendErrorsAreResultErrorsAndChangeNoCache() {
        // The backend answers 404 for an unknown id, which comes back as Result.Error with that
        // code.
        val missing = runBlocking { RepositoryProvider.get().loadFeedAd("no-such-ad") }
        assertEquals(404, (missing as Result.Error).error.errorCode)

        // neither a non-success code nor an HTTP failure runs the success handler that saves the reply
        val bean = ReportBehaviorBean(cpmComplete = 999)
        // A reply with code 500 is a failure even though it carries data; had the handler run,
        // save() would have stored cpmComplete 999.
        val refused = runBlocking { ApiCall.request({ ApiResponse(500, "busy", bean) }) { it.data.save() } }
        assertEquals(500, (refused as Result.Error).error.errorCode)
        val failed = runBlocking {
            // An HttpException is mapped to a Result.Error that carries its HTTP status, here 503.
            ApiCall.request<ReportBehaviorBean>({ throw HttpException(Response.error<Any>(503, ResponseBody.create(null, ""))) }) {
                it.data.save()
            }
        }
        assertEquals(503, (failed as Result.Error).error.errorCode)
        // Checks that the 999 was never saved by either call.
        assertEquals(0, behavior.cpmComplete)
    }

    @Test
    fun sysInfoSendsDeviceFieldsUntilOneSuccess() {
        // The first call sends the device fields and, on success, sets sysInfoReported.
        runBlocking { ReportHelper.reportSysInfo() }
        assertTrue(cache.sysInfoReported)
        runBlocking { ReportHelper.reportSysInfo() }
        // Destructuring into two values throws unless at least two /sysInfo requests were logged.
        val (first, second) = sent("/sysInfo").map { it.params.keys }
        assertTrue(first.containsAll(listOf("cpuName", "isRooted", "isCharging", "hasVpn", "hasProxy")))
        // After one success, the report shrinks to the OAID and businessId only.
        assertEquals(setOf("oaid", "businessId"), second)
    }

    @Test
    fun blackIdUpdateStoresTheAnswer() {
        // A true flag is sent as isBlack "1", and the backend's answer replaces the cached value.
        AdConfigCache.INSTANCE.isBlack = true
        runBlocking { ReportHelper.updateBlackId() }
        assertEquals("1", sent("/updateBlackId").single().params["isBlack"])
        assertFalse(AdConfigCache.INSTANCE.isBlack) // the backend answers "0"
    }

    /** Runs the looper a moment, for a report that must not come. */
    private fun settle(ms: Long = 300) {
        // Measured in wall time; waitUntil keeps running the main looper until it passes.
        val end = System.currentTimeMillis() + ms
        waitUntil { System.currentTimeMillis() > end }
    }
}
