package dev.brimelor.firebase.auth

/**
 * Information about an enrolled multi-factor authentication factor.
 */
public actual sealed class MultiFactorInfo {
    /**
     * The UID of this factor.
     */
    public abstract val uid: String

    /**
     * The user-readable display name of this factor.
     */
    public abstract val displayName: String?

    /**
     * The factor ID (e.g., "phone", "totp").
     */
    public abstract val factorId: String

    /**
     * The time when this factor was enrolled, in milliseconds since epoch.
     */
    public abstract val enrollmentTimestamp: Long
}
