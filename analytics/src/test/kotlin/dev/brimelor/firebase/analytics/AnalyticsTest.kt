/*
 * Runs the analytics wrapper under Robolectric and reads back what the SDK instance recorded:
 * events with their parameter bundles, the user id and properties, consent and the session
 * timeout. setUp first re-enables collection and clears default parameters and recorded events,
 * since the same SDK instance is returned for the app in every test.
 */
package dev.brimelor.firebase.analytics

import dev.brimelor.firebase.Firebase
import dev.brimelor.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics as SdkAnalytics

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private lateinit var analytics: FirebaseAnalytics
    private lateinit var sdk: SdkAnalytics

    @Before
    fun setUp() {
        val app = com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        analytics = Firebase.analytics
        sdk = SdkAnalytics.getInstance(app.applicationContext)
        analytics.setAnalyticsCollectionEnabled(true)
        analytics.setDefaultEventParameters(null)
        sdk.events.clear()
    }

    @Test
    fun eachAppGivesItsSdkInstance() {
        assertSame(sdk, analytics.android)
        // A second, named app gets its own SDK instance through the wrapper too.
        val named = com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), "other")
        assertSame(SdkAnalytics.getInstance(named.applicationContext), Firebase.analytics(FirebaseApp(named)).android)
    }

    @Test
    fun logEventKeepsEachValueType() {
        val params = mapOf("s" to "a", "i" to 1, "l" to 2L, "f" to 3f, "d" to 4.0, "b" to true)
        analytics.logEvent("typed", params)
        analytics.logEvent("bare")
        val bundle = sdk.events[0].params!!
        // Each value reads back from the bundle with its type unchanged, so Int, Long, Float,
        // Double, String and Boolean stay distinct.
        assertEquals(params, bundle.keySet().associateWith { bundle.get(it) })
        assertEquals("bare", sdk.events[1].name)
        // An event without parameters is logged with a null bundle, not an empty one.
        assertNull(sdk.events[1].params)
    }

    @Test
    fun unsupportedValueThrowsAndLogsNothing() {
        // A list and a map each make logEvent throw IllegalArgumentException naming the key in
        // quotes, and no event is recorded, even though the "ok" entry is valid.
        for (value in listOf(listOf(1), mapOf("a" to 1))) {
            val e = runCatching { analytics.logEvent("bad", mapOf("ok" to 1, "nested" to value)) }.exceptionOrNull()
            assertTrue(e is IllegalArgumentException && e.message!!.contains("\"nested\""))
        }
        assertTrue(sdk.events.isEmpty())
    }

    @Test
    fun settingsReachTheSdk() {
        analytics.setUserId("u1")
        analytics.setUserProperty("plan", "pro")
        analytics.setSessionTimeoutDuration(5000)
        analytics.setConsent(mapOf(ConsentType.AD_STORAGE to ConsentStatus.DENIED, ConsentType.ANALYTICS_STORAGE to ConsentStatus.GRANTED))
        analytics.setDefaultEventParameters(mapOf("source" to "test"))
        analytics.logEvent("with_defaults", mapOf("n" to 1))
        analytics.setDefaultEventParameters(null)
        analytics.logEvent("cleared", mapOf("n" to 2))
        analytics.setAnalyticsCollectionEnabled(false)
        analytics.logEvent("dropped")

        assertEquals("u1", sdk.userId)
        assertEquals("pro", sdk.userProperties["plan"])
        assertEquals(5000L, sdk.sessionTimeoutMillis)
        assertEquals(SdkAnalytics.ConsentStatus.DENIED, sdk.consent[SdkAnalytics.ConsentType.AD_STORAGE])
        assertEquals(SdkAnalytics.ConsentStatus.GRANTED, sdk.consent[SdkAnalytics.ConsentType.ANALYTICS_STORAGE])
        // The event logged after collection was disabled is not recorded.
        assertEquals(listOf("with_defaults", "cleared"), sdk.events.map { it.name })
        assertEquals("test", sdk.events[0].params!!.getString("source"))
        // After the defaults are cleared, the event carries only its own parameter.
        assertEquals(setOf("n"), sdk.events[1].params!!.keySet())
    }

    @Test
    fun idsComeFromTheSdkAndResetGivesANewInstanceId() = runBlocking {
        val id = analytics.getAppInstanceId()
        // Both ids equal the results of the SDK's tasks.
        assertEquals(sdk.appInstanceId.result, id)
        assertEquals(sdk.sessionId.result, analytics.getSessionId())
        analytics.resetAnalyticsData()
        // Resetting the data must yield a different app instance id.
        assertNotEquals(id, analytics.getAppInstanceId())
    }
}
