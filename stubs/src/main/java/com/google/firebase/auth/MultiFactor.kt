// Stand-in for the Firebase Android SDK: a user's second factors (phone only) and the sign-in that needs them.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import java.util.UUID

/**
 * Keeps a user's second factors in that user's factors list; enroll and resolveSignIn check a
 * phone assertion's SMS code through the auth's verifiedNumber, then enroll adds a factor while
 * resolveSignIn signs the user in.
 */
class MultiFactorSession internal constructor(internal val user: FirebaseUser)

open class MultiFactorAssertion internal constructor(val factorId: String)

class PhoneMultiFactorAssertion internal constructor(internal val credential: PhoneAuthCredential) : MultiFactorAssertion("phone")

object PhoneMultiFactorGenerator {
    fun getAssertion(credential: PhoneAuthCredential): MultiFactorAssertion = PhoneMultiFactorAssertion(credential)
}

abstract class MultiFactorInfo internal constructor(
    val uid: String,
    val displayName: String?,
    val factorId: String,
    val enrollmentTimestamp: Long,
)

class PhoneMultiFactorInfo internal constructor(uid: String, displayName: String?, enrollmentTimestamp: Long, val phoneNumber: String) :
    MultiFactorInfo(uid, displayName, "phone", enrollmentTimestamp)

class TotpMultiFactorInfo internal constructor(uid: String, displayName: String?, enrollmentTimestamp: Long) :
    MultiFactorInfo(uid, displayName, "totp", enrollmentTimestamp)

class MultiFactor internal constructor(private val user: FirebaseUser) {
    val enrolledFactors: List<MultiFactorInfo> get() = user.factors.toList()

    val session: Task<MultiFactorSession> get() = Task.forResult(MultiFactorSession(user))

    /** Adds the phone factor whose code the assertion carries, once the code checks out. */
    fun enroll(assertion: MultiFactorAssertion, displayName: String?): Task<Void?> = Task.of {
        val number = user.auth.verifiedNumber((assertion as PhoneMultiFactorAssertion).credential)
        user.factors += PhoneMultiFactorInfo(UUID.randomUUID().toString(), displayName, System.currentTimeMillis(), number)
        null
    }

    fun unenroll(factorUid: String): Task<Void?> = Task.of {
        if (!user.factors.removeIf { it.uid == factorUid }) {
            throw FirebaseAuthException("ERROR_MULTI_FACTOR_INFO_NOT_FOUND", "No factor $factorUid is enrolled")
        }
        null
    }
}

class MultiFactorResolver internal constructor(private val user: FirebaseUser) {
    val hints: List<MultiFactorInfo> get() = user.factors.toList()

    val session: MultiFactorSession get() = MultiFactorSession(user)

    /** Checks the assertion's code and signs the user in. */
    fun resolveSignIn(assertion: MultiFactorAssertion): Task<AuthResult> = Task.of {
        user.auth.verifiedNumber((assertion as PhoneMultiFactorAssertion).credential)
        user.auth.signIn(user)
    }
}
