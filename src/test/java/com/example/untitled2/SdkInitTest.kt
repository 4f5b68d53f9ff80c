/*
 * Follows the init state through consent. Each test first waits for AdInitSkipped, which a
 * compliant backend config gives without consent. It then gives consent with
 * AdLocalCache.setPrivacyAgree and waits on AdSdk.initStateFlow or CJAdSdk.isInit. The TTAdSdk
 * stub's static initError decides whether the GroMore init fails, and heard counts calls to the
 * listener that listen() installs; tearDown resets both statics because they outlive the test.
 */
package com.example.untitled2

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.caldario.android.ad.core.AdSdk
import com.caldario.android.ad.core.AdSdk.AdInitState
import com.caldario.android.ad.repository.localcache.AdLocalCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CJAdSdk

/**
 * The app's start combines the backend ad switch with the privacy consent: a compliant config without consent
 * skips the init; consent starts the GroMore init, whose result becomes the init state the listener hears.
 */
@RunWith(RobolectricTestRunner::class)
class SdkInitTest {

    private var heard = 0

    /**
     * Set once the start has settled: collectors of earlier tests' apps live on in the process scope and may have
     * announced an init of their own while this app started.
     */
    private fun listen() {
        AdSdk.initListener = AdSdk.InitListener { heard++ }
    }

    @After
    fun tearDown() {
        // Both statics outlive this test, so resetting them keeps the next test from being counted
        // here and from failing its init.
        AdSdk.initListener = AdSdk.InitListener {}
        TTAdSdk.initError = null
    }

    @Test
    fun consentRunsGroMoreInitAndTellsListener() {
        // the backend answers a compliant config and consent is not given yet
        waitUntil { AdSdk.initStateFlow.value is AdInitState.AdInitSkipped }
        // Skipped leaves the SDK uninitialised.
        assertFalse(CJAdSdk.isInit())
        listen()

        AdLocalCache.INSTANCE.setPrivacyAgree(true)
        waitUntil { heard > 0 }
        assertTrue(AdSdk.initStateFlow.value is AdInitState.AdInitSuccess)
        assertTrue(CJAdSdk.isInit())
    }

    @Test
    fun failingGroMoreInitLeavesSdkNotInitAndAllowsRetry() {
        // Set before consent, so the init that consent starts fails with this message.
        TTAdSdk.initError = "no network"
        waitUntil { AdSdk.initStateFlow.value is AdInitState.AdInitSkipped }
        listen()
        AdLocalCache.INSTANCE.setPrivacyAgree(true)
        waitUntil { AdSdk.initStateFlow.value is AdInitState.AdInitError }
        assertEquals("no network", (AdSdk.initStateFlow.value as AdInitState.AdInitError).message)
        assertFalse(CJAdSdk.isInit())
        // The listener hears nothing of a failed init.
        assertEquals(0, heard)
        // isInitializing is cleared again, so a later init may start.
        assertFalse(AdSdk.isInitializing)

        // a failed init does not block the next one: withdrawing and giving consent again retries
        TTAdSdk.initError = null
        // Withdrawing consent returns the state to AdInitSkipped before consent is given again.
        AdLocalCache.INSTANCE.setPrivacyAgree(false)
        waitUntil { AdSdk.initStateFlow.value is AdInitState.AdInitSkipped }
        AdLocalCache.INSTANCE.setPrivacyAgree(true)
        waitUntil { CJAdSdk.isInit() }
        assertTrue(heard > 0)
    }
}
