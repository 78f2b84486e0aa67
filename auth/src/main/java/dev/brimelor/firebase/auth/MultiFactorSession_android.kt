package dev.brimelor.firebase.auth

/**
 * A session that should be passed to enroll a second authentication factor
 * or sign in with a second factor.
 */
public actual class MultiFactorSession internal constructor(
    internal val android: com.google.firebase.auth.MultiFactorSession,
)
