/*
 * Tests the Timber tree that AdLogger plants at app start. Its isLoggable is called through
 * reflection, and what reached ShadowLog is read per tag and message. Main tags, including the
 * empty tag, are dropped at any priority while AdSdk.isDebug is off and pass once it is on. Other
 * tags pass regardless, and info() writes at INFO priority.
 */
package com.example.untitled2

import android.util.Log
import com.caldario.android.ad.core.AdSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.AdLogger

/**
 * AdLogger's Timber tree, planted by the app's start, drops the main tags' lines unless AdSdk.isDebug and
 * passes every other tag.
 */
@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    @After
    fun tearDown() {
        // Resets the global debug switch so later tests start with main-tag logging off.
        AdSdk.isDebug = false
    }

    /**
     * Matching on the message skips other lines logged under the same tag by the app's start.
     */
    private fun logged(tag: String, message: String) = ShadowLog.getLogsForTag(tag).filter { it.msg == message }

    /** The tree's own isLoggable (protected in Timber.Tree, public in AdLogger's tree). */
    private fun loggable(tag: String, priority: Int): Boolean = AdLogger.adMainLogger.javaClass
        .getDeclaredMethod("isLoggable", String::class.java, Int::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .invoke(AdLogger.adMainLogger, tag, priority) as Boolean

    @Test
    fun mainTagsFollowDebugSwitchOtherTagsAlwaysPass() {
        val mainTags = listOf(AdLogger.TAG, AdLogger.AdMMKVTag, "")
        // Even ERROR priority is dropped for main tags while debug is off.
        assertTrue(mainTags.none { loggable(it, Log.ERROR) })
        assertTrue(loggable(AdLogger.AdReportTag, Log.DEBUG))

        AdLogger.info(AdLogger.AdInitTag, "init line")
        assertEquals(Log.INFO, logged(AdLogger.AdInitTag, "init line").first().type)
        AdLogger.log(AdLogger.TAG, "main line")
        // This line is dropped because debug is still off.
        assertTrue(logged(AdLogger.TAG, "main line").isEmpty())

        AdSdk.isDebug = true
        // Turning debug on lets every main tag through, even at the lower DEBUG priority.
        assertTrue(mainTags.all { loggable(it, Log.DEBUG) })
        AdLogger.log(AdLogger.TAG, "main line")
        assertEquals(Log.DEBUG, logged(AdLogger.TAG, "main line").first().type)
    }
}
