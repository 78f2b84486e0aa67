/*
 * Adapts the Android multi-factor handle to suspending calls by awaiting each Task, so a failed
 * Task surfaces as a thrown exception. Enrolled factor info is converted to the common type, and
 * both unenroll overloads end in the same uid-based call.
 */
package dev.brimelor.firebase.auth

import kotlinx.coroutines.tasks.await

class MultiFactor internal constructor(
    internal val android: com.google.firebase.auth.MultiFactor,
) {
    /**
     * Mapped anew on every read.
     */
    val enrolledFactors: List<MultiFactorInfo>
        get() = android.enrolledFactors.map { it.toCommon() }

    suspend fun getSession(): MultiFactorSession = MultiFactorSession(android.session.await())

    suspend fun enroll(
        assertion: MultiFactorAssertion,
        displayName: String?,
    ) {
        android.enroll(assertion.android, displayName).await()
    }

    suspend fun unenroll(multiFactorInfo: MultiFactorInfo) {
        android.unenroll(multiFactorInfo.uid).await()
    }

    suspend fun unenroll(factorUid: String) {
        android.unenroll(factorUid).await()
    }
}
