package dev.brimelor.firebase.auth

/**
 * Phone number verification and the credentials it leads to.
 */
public expect class PhoneAuthProvider {
    public companion object {
        /** Creates an AuthCredential from a verification ID and SMS code. */
        public fun getCredential(verificationId: String, smsCode: String): AuthCredential

        /** Verifies a phone number for sign-in or credential creation. */
        public suspend fun verifyPhoneNumber(auth: FirebaseAuth, phoneNumber: String): PhoneVerificationResult

        /** Verifies a phone number as a second factor during MFA enrollment or sign-in. */
        public suspend fun verifyPhoneNumber(
            auth: FirebaseAuth,
            phoneNumber: String,
            session: MultiFactorSession,
        ): PhoneVerificationResult
    }
}
