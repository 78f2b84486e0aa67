// Stand-in for the Firebase Android SDK: analytics that keeps in memory what the real service would send.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import java.util.UUID
import kotlin.random.Random

class FirebaseAnalytics private constructor() {
    enum class ConsentType { AD_PERSONALIZATION, AD_STORAGE, AD_USER_DATA, ANALYTICS_STORAGE }

    enum class ConsentStatus { GRANTED, DENIED }

    /** An event as it would be sent: its name and parameters, the defaults included. */
    data class Event(val name: String, val params: Bundle?)

    val events: MutableList<Event> = mutableListOf()
    var userId: String? = null
        private set
    val userProperties: MutableMap<String, String> = mutableMapOf()
    val consent: MutableMap<ConsentType, ConsentStatus> = mutableMapOf()
    var collectionEnabled: Boolean = true
        private set
    var sessionTimeoutMillis: Long = 30 * 60 * 1000L
        private set
    var defaultEventParameters: Bundle? = null
        private set
    private var instanceId = UUID.randomUUID().toString()
    private val session = Random.nextLong(1, Long.MAX_VALUE)

    val appInstanceId: Task<String> get() = Task.forResult(instanceId)

    val sessionId: Task<Long> get() = Task.forResult(session)

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        val defaults = defaultEventParameters
        val sent = if (defaults == null) params else Bundle(defaults).apply { params?.let { putAll(it) } }
        events.add(Event(name, sent))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    /** Drops what was kept for this app instance, which gets a new id. */
    fun resetAnalyticsData() {
        events.clear()
        userId = null
        userProperties.clear()
        instanceId = UUID.randomUUID().toString()
    }

    fun setDefaultEventParameters(params: Bundle?) {
        defaultEventParameters = params
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        consent.putAll(consentSettings)
    }

    fun setSessionTimeoutDuration(milliseconds: Long) {
        sessionTimeoutMillis = milliseconds
    }

    companion object {
        private val instances = mutableMapOf<Context, FirebaseAnalytics>()

        /** One instance per Context, as the real service keeps one per process. */
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics = instances.getOrPut(context) { FirebaseAnalytics() }
    }
}
