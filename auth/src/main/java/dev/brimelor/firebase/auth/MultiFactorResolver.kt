package dev.brimelor.firebase.auth

/**
 * A resolver for multi-factor sign-in flows, carried by [FirebaseAuthMultiFactorException].
 */
public expect class MultiFactorResolver {
    /** The user's enrolled factors, as hints for which can resolve the challenge. */
    public val hints: List<MultiFactorInfo>

    /** The session to verify a factor with. */
    public val session: MultiFactorSession

    /** Completes the sign-in with the given assertion. */
    public suspend fun resolveSignIn(assertion: MultiFactorAssertion): AuthResult
}
