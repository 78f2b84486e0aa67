package dev.brimelor.firebase.auth

/**
 * Proof of a second factor, used to enroll it or to finish a sign-in.
 */
public expect class MultiFactorAssertion {
    /** The factor ID associated with this assertion. */
    public val factorId: String
}
