package dev.brimelor.firebase.auth

import kotlinx.coroutines.tasks.await

/**
 * A resolver for multi-factor sign-in flows.
 *
 * This is returned when a sign-in attempt fails because the user has MFA enabled,
 * and must provide an additional factor to complete sign-in.
 */
public actual class MultiFactorResolver internal constructor(
    internal val android: com.google.firebase.auth.MultiFactorResolver,
) {
    /**
     * The list of enrolled factors for this user, as hints for which factors can be used
     * to resolve this multi-factor challenge.
     */
    public actual val hints: List<MultiFactorInfo>
        get() = android.hints.map { it.toCommon() }

    /**
     * The session to use for enrolling a new factor or resolving a sign-in.
     */
    public actual val session: MultiFactorSession
        get() = MultiFactorSession(android.session)

    /**
     * Completes the sign-in process using the provided assertion.
     *
     * @param assertion The multi-factor assertion obtained from a generator such as
     *                   [PhoneMultiFactorGenerator.getAssertion].
     * @return The [AuthResult] for the signed-in user.
     */
    public actual suspend fun resolveSignIn(assertion: MultiFactorAssertion): AuthResult {
        // await suspends until the task finishes; a failed task is rethrown as the Android SDK
        // exception, not mapped to the common FirebaseAuthException. A new hint list is built on
        // every access to hints.
        return AuthResult(android.resolveSignIn(assertion.android).await())
    }
}
