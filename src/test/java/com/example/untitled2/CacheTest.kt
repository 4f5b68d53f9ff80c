/*
 * Checks the persistent caches against the store they write through to. The ad loop config from
 * the backend is saved in AdLoopPlayCache, and its four gates (splash, video, feed, insert) decide
 * whether local ads may load. AdLocalCache, AdConfigCache and ReportBehaviorCache are checked in
 * both directions: a value set through the cache is found in its named store, and a value already
 * in the store is what the cache returns. Further tests cover the init rules of AdLocalCache and
 * the activation plans of canReportActive. Every test first waits for the app's own start-up saves
 * so they cannot overwrite values set here.
 */
package com.example.untitled2

import com.caldario.android.ad.cache.Cache
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.repository.localcache.AdConfigCache
import com.caldario.android.ad.repository.localcache.AdLocalCache
import com.caldario.android.ad.repository.localcache.AdLoopPlayCache
import com.caldario.android.ad.repository.localcache.ReportBehaviorCache
import com.caldario.android.ad.repository.model.AdLoopPlayBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The backend's ad loop config is stored in AdLoopPlayCache, whose gates decide the local loads.
 * AdLocalCache, AdConfigCache and ReportBehaviorCache keep their values in the store and follow their rules.
 */
@RunWith(RobolectricTestRunner::class)
class CacheTest {

    private val local = AdLocalCache.INSTANCE
    private val behavior = ReportBehaviorCache.INSTANCE

    @Before
    fun awaitStart() {
        // the app's start saves the backend's ad switch into AdConfigCache on an IO thread, then skips the init,
        // and saves the ad loop config into AdLoopPlayCache (its last switch is the video one)
        waitUntil { AdSdk.initStateFlow.value is AdSdk.AdInitState.AdInitSkipped && AdLoopPlayCache.canLoadLocalVideo() }
    }

    @Test
    fun loopConfigFromBackendOpensTheLocalGates() {
        // This local save enables only feed and insert, which closes the splash and video gates.
        // The later checks then prove that the backend's config replaced it.
        AdLoopPlayBean(feedEnabled = true, insertEnabled = true).save()
        assertTrue(AdLoopPlayCache.canLoadLocalFeed() && AdLoopPlayCache.canLoadLocalInsert())
        assertFalse(AdLoopPlayCache.canLoadLocalSplash() || AdLoopPlayCache.canLoadLocalVideo())

        AdSdk.loadAdLoopPlay() // the backend enables all four
        // loadAdLoopPlay finishes asynchronously. The splash gate opening is the sign that the
        // backend's answer has been saved.
        waitUntil { AdLoopPlayCache.canLoadLocalSplash() }
        assertTrue(AdLoopPlayCache.canLoadLocalVideo() && AdLoopPlayCache.canLoadLocalFeed())
        // Reading the raw adLoopPlay store shows that the gate comes from persisted data, not only
        // from memory.
        assertTrue(Cache<String>("adLoopPlay").getBoolean("splashEnabled", false))
    }

    @Test
    fun cachedValuesAreReadBackFromTheStore() {
        // Each setter writes through to a named store. AdLocalCache uses default, AdConfigCache
        // uses adConfig and ReportBehaviorCache uses reportBehavior, as the reads below check.
        local.oaid = "oaid-kept"
        local.totalCpm = 77
        AdConfigCache.INSTANCE.isBlack = true
        AdConfigCache.INSTANCE.businessId = "biz-kept"
        behavior.cpmComplete = 321
        assertEquals("oaid-kept", Cache<String>("default").getString("oaid", ""))
        assertEquals(77, Cache<String>("default").getInt("totalCpm", 0))
        assertTrue(Cache<String>("adConfig").getBoolean("isBlack", false))
        assertEquals("biz-kept", Cache<String>("adConfig").getString("businessId", ""))
        assertEquals(321, Cache<String>("reportBehavior").getInt("cpmComplete", 0))
        // and the other way: a value already in the store is what the cache reads
        Cache<String>("reportBehavior").putInt("topAdCount", 9)
        assertEquals(9, behavior.topAdCount)
    }

    @Test
    fun localCacheInitKeepsRegisterTimeAndPrivacyFlowFollowsConsent() {
        val registered = local.registerTime
        assertTrue(registered > 0) // set by the app's start
        // A second init must leave an existing register time alone. Resetting it would change the
        // value read just before.
        local.init()
        assertEquals(registered, local.registerTime)

        // the device start time is rewritten only when it is more than 5 s off
        val started = local.deviceStartTime
        // An offset of 3 000 ms is within the 5 s tolerance, so init keeps the stored value
        // unchanged.
        local.deviceStartTime = started + 3_000
        local.init()
        assertEquals(started + 3_000, local.deviceStartTime)
        // An offset of 60 000 ms is outside the tolerance, so init writes back a start time within
        // 5 s of the real one.
        local.deviceStartTime = started + 60_000
        local.init()
        assertNotEquals(started + 60_000, local.deviceStartTime)
        assertTrue(Math.abs(local.deviceStartTime - started) < 5_000)

        // setPrivacyAgree updates both the in-memory flow and the stored isPrivacyAgree flag.
        local.setPrivacyAgree(true)
        assertTrue(local.privacyAgreeFlow.value && Cache<String>("default").getBoolean("isPrivacyAgree", false))
        local.setPrivacyAgree(false)
        assertFalse(local.privacyAgreeFlow.value)
    }

    @Test
    fun canReportActiveFollowsThePlan() {
        behavior.delayActivateCpm = 50
        behavior.topAdCount = 3
        behavior.adValueCount = 2

        // Plan 2 compares the total CPM with delayActivateCpm. 49 is below 50 and fails, while 50
        // passes.
        behavior.activatePlan = 2
        local.totalCpm = 49
        assertFalse(behavior.canReportActive())
        local.totalCpm = 50
        assertTrue(behavior.canReportActive())
        // Once activeReported is set, every plan answers false.
        local.activeReported = true
        assertFalse(behavior.canReportActive()) // already reported, whatever the plan
        local.activeReported = false

        // Plan 4 needs the value count to reach adValueCount (2) while the total count stays at or
        // under topAdCount (3). A total of 2 with value 1 fails, totals 2 and 3 with value 2 pass,
        // and a total of 4 fails.
        behavior.activatePlan = 4
        assertFalse(behavior.canReportActive()) // no ad shown yet
        local.currentTotalAdCount = 2
        local.currentAdValueCount = 1
        assertFalse(behavior.canReportActive())
        local.currentAdValueCount = 2
        assertTrue(behavior.canReportActive())
        local.currentTotalAdCount = 3
        assertTrue(behavior.canReportActive())
        local.currentTotalAdCount = 4
        assertFalse(behavior.canReportActive())

        behavior.activatePlan = 3 // no rule beyond "not reported yet"
        // A total CPM of 0 still passes, which shows plan 3 ignores the CPM threshold.
        local.totalCpm = 0
        assertTrue(behavior.canReportActive())
    }
}
