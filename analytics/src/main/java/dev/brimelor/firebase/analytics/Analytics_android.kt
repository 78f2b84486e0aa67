/*
 * Android implementation of the shared FirebaseAnalytics API, which holds a native Firebase
 * Analytics SDK object and forwards every call to it. The extension entry points get that native
 * object from an app's application context. Parameter maps go through toBundle, and consent maps
 * go through the two toAndroid mappers, before reaching the SDK. The two suspend getters wait for
 * the SDK's asynchronous Task results.
 */
package dev.brimelor.firebase.analytics

import android.os.Bundle

import com.google.firebase.FirebaseApp

import dev.brimelor.firebase.Firebase

import kotlinx.coroutines.tasks.await

/**
 * Returns a [FirebaseAnalytics] instance for the default [FirebaseApp][dev.brimelor.firebase.FirebaseApp].
 */
public actual val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics(
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
    )

/**
 * Returns a [FirebaseAnalytics] instance for the specified [FirebaseApp][dev.brimelor.firebase.FirebaseApp].
 */
public actual fun Firebase.analytics(app: dev.brimelor.firebase.FirebaseApp): FirebaseAnalytics {
    // Only the app's application context reaches the SDK, which looks up its instance by context
    // rather than by app.
    return FirebaseAnalytics(
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(app.android.applicationContext)
    )
}

public actual class FirebaseAnalytics(
    internal val android: com.google.firebase.analytics.FirebaseAnalytics,
) {

    public actual fun logEvent(name: String, params: Map<String, Any>?) {
        // Null params send no parameters. A map with an unsupported value type throws from
        // toBundle before the SDK sees the event.
        android.logEvent(name, params?.toBundle())
    }

    public actual fun setUserId(id: String?) {
        android.setUserId(id)
    }

    public actual fun setUserProperty(name: String, value: String?) {
        android.setUserProperty(name, value)
    }

    public actual fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        android.setAnalyticsCollectionEnabled(enabled)
    }

    public actual fun resetAnalyticsData() {
        android.resetAnalyticsData()
    }

    /**
     * await suspends until the SDK's Task finishes, then returns its result or rethrows its
     * failure.
     */
    public actual suspend fun getAppInstanceId(): String? = android.appInstanceId.await()

    public actual suspend fun getSessionId(): Long? = android.sessionId.await()

    public actual fun setDefaultEventParameters(params: Map<String, Any>?) {
        android.setDefaultEventParameters(params?.toBundle())
    }

    public actual fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        // The SDK takes its own enum keys and values, so each entry is translated, and the result
        // has as many entries as the input.
        android.setConsent(buildMap {
            consentSettings.forEach { (type, status) ->
                put(type.toAndroid(), status.toAndroid())
            }
        })
    }

    public actual fun setSessionTimeoutDuration(milliseconds: Long) {
        android.setSessionTimeoutDuration(milliseconds)
    }
}

/**
 * Converts event parameters to a [Bundle]; throws [IllegalArgumentException] for unsupported value types.
 */
internal fun Map<String, Any>.toBundle(): Bundle {
    return Bundle().apply {
        // The value's runtime type picks the put call: mapOf("level" to 3) stores an Int and 3.0
        // stores a Double, while a Short, list or nested map throws, naming the key.
        forEach { (key, value) ->
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException(
                    "Unsupported event parameter type: ${value::class.simpleName} for key \"$key\""
                )
            }
        }
    }
}

/**
 * Both when expressions are exhaustive over their enums, so a new constant fails to compile here
 * until it is mapped.
 */
private fun ConsentType.toAndroid() = when (this) {
    ConsentType.AD_PERSONALIZATION -> com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_PERSONALIZATION
    ConsentType.AD_STORAGE -> com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_STORAGE
    ConsentType.AD_USER_DATA -> com.google.firebase.analytics.FirebaseAnalytics.ConsentType.AD_USER_DATA
    ConsentType.ANALYTICS_STORAGE -> com.google.firebase.analytics.FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE
}

private fun ConsentStatus.toAndroid() = when (this) {
    ConsentStatus.GRANTED -> com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.GRANTED
    ConsentStatus.DENIED -> com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus.DENIED
}
