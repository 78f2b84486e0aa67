// Stand-in for the Firebase Android SDK: sign-in kept in memory, with users, phone codes and second factors.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.UUID
import kotlin.random.Random

class FirebaseAuth private constructor() {
    private val users = mutableMapOf<String, FirebaseUser>()

    /** The codes "sent" by SMS, by verification id, where a test reads what the phone got. */
    val sentCodes: MutableMap<String, String> = mutableMapOf()
    private val numbers = mutableMapOf<String, String>()

    /** When set, verifyPhoneNumber reads the code back itself (automatic retrieval). */
    var autoRetrieval: Boolean = false

    var currentUser: FirebaseUser? = null
        private set

    /** Finds or makes the user the credential stands for; a user with a second factor needs the resolver. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = Task.of {
        val key = if (credential is PhoneAuthCredential) "phone:${verifiedNumber(credential)}" else credential.key
        val user = users.getOrPut(key) { FirebaseUser(this, UUID.randomUUID().toString(), System.currentTimeMillis()) }
        if (user.factors.isNotEmpty()) {
            throw FirebaseAuthMultiFactorException("ERROR_MULTI_FACTOR_AUTH_REQUIRED", "A second factor is required", MultiFactorResolver(user))
        }
        signIn(user)
    }

    internal fun signIn(user: FirebaseUser): AuthResult {
        user.metadata.lastSignInTimestamp = System.currentTimeMillis()
        currentUser = user
        return AuthResult(user)
    }

    internal fun sendCode(number: String): String {
        val verificationId = UUID.randomUUID().toString()
        sentCodes[verificationId] = Random.nextInt(0, 1_000_000).toString().padStart(6, '0')
        numbers[verificationId] = number
        return verificationId
    }

    /** The number that the credential's code was sent to, if the code is the one sent. */
    internal fun verifiedNumber(credential: PhoneAuthCredential): String {
        val code = sentCodes[credential.verificationId]
            ?: throw FirebaseAuthException("ERROR_INVALID_VERIFICATION_ID", "Unknown verification id")
        if (code != credential.smsCode) throw FirebaseAuthException("ERROR_INVALID_VERIFICATION_CODE", "The SMS code is wrong")
        return numbers.getValue(credential.verificationId)
    }

    companion object {
        private val instances = mutableMapOf<FirebaseApp, FirebaseAuth>()

        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth = instances.getOrPut(app) { FirebaseAuth() }
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseUserMetadata internal constructor(val creationTimestamp: Long, var lastSignInTimestamp: Long)

class FirebaseUser internal constructor(internal val auth: FirebaseAuth, val uid: String, created: Long) {
    val metadata: FirebaseUserMetadata = FirebaseUserMetadata(created, created)
    internal val factors = mutableListOf<MultiFactorInfo>()
    val multiFactor: MultiFactor = MultiFactor(this)
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthMultiFactorException internal constructor(
    errorCode: String,
    message: String,
    val resolver: MultiFactorResolver,
) : FirebaseAuthException(errorCode, message)
