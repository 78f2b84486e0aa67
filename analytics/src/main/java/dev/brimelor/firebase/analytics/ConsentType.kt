/*
 * Consent categories a user can grant or deny through setConsent.
 */
package dev.brimelor.firebase.analytics

public enum class ConsentType {
    AD_PERSONALIZATION,
    AD_STORAGE,
    AD_USER_DATA,
    ANALYTICS_STORAGE,
}
