// Stand-in for the Firebase Android SDK: phone verification, which also stands in for the phone that gets the SMS.
package com.google.firebase.auth

import android.app.Activity
import com.google.firebase.FirebaseException
import java.util.concurrent.TimeUnit

class PhoneAuthProvider private constructor() {
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(exception: FirebaseException)

        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential = PhoneAuthCredential(verificationId, smsCode)

        /**
         * Checks the number (a + and digits), then "sends" a code: it is kept in the auth's sentCodes
         * under a new verification id, and onCodeSent gets that id. With the auth's autoRetrieval
         * set, the code is read back at once and onVerificationCompleted gets the credential.
         */
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val number = options.phoneNumber
            if (number == null || !number.matches(Regex("\\+\\d+"))) {
                options.callbacks.onVerificationFailed(
                    FirebaseAuthException("ERROR_INVALID_PHONE_NUMBER", "The phone number $number is not a + and digits"),
                )
                return
            }
            val verification = options.auth.sendCode(number)
            if (options.auth.autoRetrieval) {
                options.callbacks.onVerificationCompleted(getCredential(verification, options.auth.sentCodes.getValue(verification)))
            } else {
                options.callbacks.onCodeSent(verification, ForceResendingToken())
            }
        }
    }
}

class PhoneAuthOptions private constructor(
    internal val auth: FirebaseAuth,
    internal val phoneNumber: String?,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {
    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String): Builder = apply { this.phoneNumber = phoneNumber }

        fun setTimeout(timeout: Long, unit: TimeUnit): Builder = this

        fun setActivity(activity: Activity): Builder = this

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks): Builder = apply { this.callbacks = callbacks }

        fun setMultiFactorSession(session: MultiFactorSession): Builder = this

        fun build(): PhoneAuthOptions = PhoneAuthOptions(auth, phoneNumber, checkNotNull(callbacks) { "callbacks are required" })
    }

    companion object {
        fun newBuilder(auth: FirebaseAuth): Builder = Builder(auth)
    }
}
