package dev.brimelor.firebase.auth

/**
 * Common wrapper for Firebase MultiFactorAssertion.
 */
public actual class MultiFactorAssertion internal constructor(
    internal val android: com.google.firebase.auth.MultiFactorAssertion,
) {
    /**
     * The factor ID associated with this assertion.
     */
    public actual val factorId: String get() = android.factorId
}
