/*
 * Converts an Android Firebase multi-factor info object into this library's sealed
 * MultiFactorInfo, as used when building MultiFactorResolver.hints.
 */
package dev.brimelor.firebase.auth

/**
 * Phone factors keep their phone number; every other factor, TOTP or any unmatched type, becomes a
 * TotpMultiFactorInfo holding only uid, display name, factor ID and enrollment timestamp.
 */
internal fun com.google.firebase.auth.MultiFactorInfo.toCommon(): MultiFactorInfo =
    when (this) {
        is com.google.firebase.auth.PhoneMultiFactorInfo ->
            PhoneMultiFactorInfo(
                uid = uid,
                displayName = displayName,
                factorId = factorId,
                enrollmentTimestamp = enrollmentTimestamp,
                phoneNumber = phoneNumber,
            )

        is com.google.firebase.auth.TotpMultiFactorInfo ->
            TotpMultiFactorInfo(
                uid = uid,
                displayName = displayName,
                factorId = factorId,
                enrollmentTimestamp = enrollmentTimestamp,
            )

        else ->
            TotpMultiFactorInfo(
                uid = uid,
                displayName = displayName,
                factorId = factorId,
                enrollmentTimestamp = enrollmentTimestamp,
            )
    }
