/*
 * Two consent states, passed per ConsentType to FirebaseAnalytics.setConsent.
 */
package dev.brimelor.firebase.analytics

public enum class ConsentStatus {
    GRANTED,
    DENIED,
}
