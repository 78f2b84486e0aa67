package dev.brimelor.firebase.analytics

/**
 * Wrapper for Firebase Analytics.
 *
 * Use [Firebase.analytics] to obtain an instance for the default [FirebaseApp][dev.brimelor.firebase.FirebaseApp],
 * or [Firebase.analytics] with a specific app to obtain one for a custom [FirebaseApp][dev.brimelor.firebase.FirebaseApp].
 *
 * An [IllegalArgumentException] is thrown for unsupported event parameter value types.
 */
public expect class FirebaseAnalytics {

    /**
     * Logs an analytics event with optional parameters.
     */
    public fun logEvent(name: String, params: Map<String, Any>? = null)

    /**
     * Sets or clears the user ID associated with all subsequent analytics events.
     */
    public fun setUserId(id: String?)

    /**
     * Sets or clears a user property.
     */
    public fun setUserProperty(name: String, value: String?)

    /**
     * Enables or disables analytics data collection.
     */
    public fun setAnalyticsCollectionEnabled(enabled: Boolean)

    /**
     * Deletes all analytics data for this app instance.
     */
    public fun resetAnalyticsData()

    /**
     * Returns the analytics app instance ID.
     */
    public suspend fun getAppInstanceId(): String?

    /**
     * Returns the current session ID.
     */
    public suspend fun getSessionId(): Long?

    /**
     * Sets default parameters that are sent with every analytics event.
     *
     * Passing null clears all default parameters.
     */
    public fun setDefaultEventParameters(params: Map<String, Any>?)

    /**
     * Sets the user's consent choices.
     */
    public fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>)

    /**
     * Sets the inactivity timeout after which a session ends.
     *
     * @param milliseconds New session timeout duration, in milliseconds.
     */
    public fun setSessionTimeoutDuration(milliseconds: Long)
}
