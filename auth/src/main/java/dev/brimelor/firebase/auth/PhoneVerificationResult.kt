package dev.brimelor.firebase.auth

/**
 * How a phone verification ended: the SMS code was read automatically, or it was sent and the
 * caller pairs verificationId with it in [PhoneAuthProvider.getCredential].
 */
sealed class PhoneVerificationResult {
    data class AutoVerified(val credential: AuthCredential) : PhoneVerificationResult()

    data class CodeSent(val verificationId: String) : PhoneVerificationResult()
}
