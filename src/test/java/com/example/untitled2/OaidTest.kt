/*
 * Covers where the OAID comes from once consent triggers the start. Each test sets ANDROID_ID,
 * which the MdidSdkHelper stub hands back as the OAID, and notes the current size of the backend
 * log. It then gives consent through AdLocalCache.setPrivacyAgree and waits for /launchApp
 * requests after that point that carry the expected oaid parameter. The nanoTime suffixes keep
 * every test's id distinct, because all tests share the request log.
 */
package com.example.untitled2

import android.provider.Settings
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.AdSdk.AdInitState
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.caldario.backend.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Once consent starts the init, the OAID is read from the cache or fetched from the device id SDK, cached,
 * and the reports start with it; an empty OAID starts none.
 */
@RunWith(RobolectricTestRunner::class)
class OaidTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun setDeviceId(id: String) = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)

    /**
     * drop(from) ignores requests sent before this test's consent, and orEmpty makes a request
     * with no oaid parameter match an empty oaid.
     */
    private fun launchReports(from: Int, oaid: String): List<RecordedRequest> =
        TestApp.backend.requests.drop(from).filter { it.path == "/launchApp" && it.params["oaid"].orEmpty() == oaid }

    @Test
    fun fetchedOaidIsCachedAndStartsReports() {
        val oaid = "device-${System.nanoTime()}"
        setDeviceId(oaid)
        val from = TestApp.backend.requests.size
        AdLocalCache.INSTANCE.setPrivacyAgree(true)
        waitUntil { launchReports(from, oaid).isNotEmpty() }
        assertEquals(oaid, AdLocalCache.INSTANCE.oaid)
    }

    @Test
    fun cachedOaidIsUsedWithoutFetching() {
        val cached = "cached-${System.nanoTime()}"
        // The value is cached before consent and the device id below differs from it, so a launch
        // report that carries the cached value proves the device id was not used.
        AdLocalCache.INSTANCE.oaid = cached
        setDeviceId("device-${System.nanoTime()}")
        val from = TestApp.backend.requests.size
        AdLocalCache.INSTANCE.setPrivacyAgree(true)
        waitUntil { launchReports(from, cached).isNotEmpty() }
        assertEquals(cached, AdLocalCache.INSTANCE.oaid)
    }

    @Test
    fun emptyOaidStartsNoReport() {
        setDeviceId("")
        val from = TestApp.backend.requests.size
        AdLocalCache.INSTANCE.setPrivacyAgree(true)
        // the OAID is read before the GroMore init answers; give a started report time to arrive
        waitUntil { AdSdk.initStateFlow.value is AdInitState.AdInitSuccess }
        val end = System.currentTimeMillis() + 500
        // Keeps pumping the main looper for 500 ms of wall time after the init succeeded, so a
        // report that started late would still be logged.
        waitUntil { System.currentTimeMillis() > end }
        // Because of orEmpty, this also rules out a report sent with no oaid at all.
        assertTrue(launchReports(from, "").isEmpty())
        // The empty id is still what ends up cached.
        assertEquals("", AdLocalCache.INSTANCE.oaid)
    }
}
