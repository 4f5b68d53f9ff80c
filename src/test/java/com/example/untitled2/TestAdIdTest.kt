/*
 * Checks AdLoaders' test entry points, which load a local feed or interstitial by id. Each test
 * asks TestApp.backend for a known or unknown id and waits on the callbacks. It then checks the id
 * parameter of the last /feedAd or /insertAd request, the view put in host.container and the
 * activity started from host.activity. loaded keeps the ad handed to the load callback, and shows
 * and finished count the show and finish calls.
 */
package com.example.untitled2

import androidx.core.content.IntentCompat
import com.caldario.android.ad.activity.LocalInsertAdActivity
import com.caldario.android.ad.repository.model.InsertBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Ad
import unnamed.AdLoaders
import unnamed.LocalFeedAd

/** Test ads by id: the backend's feed / insert ad with that id is shown; an unknown id ends the ad. */
@RunWith(RobolectricTestRunner::class)
class TestAdIdTest {

    private val host = AdHost()
    private var loaded: Ad? = null
    private var shows = 0
    private var finished = 0

    /**
     * Takes the last request to that path, which holds the id this test asked for; it throws
     * NoSuchElementException if there is none.
     */
    private fun lastParams(path: String) = TestApp.backend.requests.last { it.path == path }.params

    @Test
    fun feedByIdShowsThatAd() {
        AdLoaders.startTestLocalFeedId(host.activity, "feed-2", host.container, { loaded = it }, { _, _, _ -> shows++ })
        waitUntil(clockStepMs = 50) { shows == 1 }

        assertEquals("feed-2", (loaded as LocalFeedAd).bean.id)
        assertEquals("feed-2", lastParams("/feedAd")["id"])
        assertEquals(1, host.container.childCount)
        // The ad's own view is the one added to the container.
        assertSame(loaded!!.adView, host.container.getChildAt(0))
    }

    @Test
    fun interstitialByIdOpensThatAd() {
        AdLoaders.startTestLocalInterstitialAd(host.activity, "insert-1", onAdShow = { shows++ })
        waitUntil { shadowOf(host.activity).peekNextStartedActivity() != null }

        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(LocalInsertAdActivity::class.java.name, intent.component?.className)
        // IntentCompat reads the typed parcelable on every API level, and the screen receives the
        // insert-1 bean.
        assertEquals("insert-1", IntentCompat.getParcelableExtra(intent, "insertBean", InsertBean::class.java)?.id)
        assertEquals("insert-1", lastParams("/insertAd")["id"])
        // onAdShow ran once by the time the activity was started.
        assertEquals(1, shows)
    }

    @Test
    fun unknownIdEndsWithOnAdFinished() {
        AdLoaders.startTestLocalFeedId(host.activity, "feed-404", host.container, { loaded = it }, onAdFinished = { finished++ })
        AdLoaders.startTestLocalInterstitialAd(host.activity, "insert-404", { loaded = it }, onAdFinished = { finished++ })
        waitUntil { finished == 2 }

        assertNull(loaded)
        assertEquals(0, host.container.childCount)
        // No ad was loaded, no view was added and no screen was started.
        assertNull(shadowOf(host.activity).nextStartedActivity)
    }
}
