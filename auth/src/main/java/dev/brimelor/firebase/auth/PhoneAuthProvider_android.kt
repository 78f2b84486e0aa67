package dev.brimelor.firebase.auth

import android.app.Activity
import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Common wrapper for Firebase PhoneAuthProvider.
 */
public actual class PhoneAuthProvider {
    public actual companion object {
        /**
         * Held weakly so the companion object does not keep a finished Activity alive. If the
         * Activity is collected, verifyPhoneNumber throws until initialize is called again.
         */
        private var activityRef: WeakReference<Activity>? = null

        /**
         * Initializes the [PhoneAuthProvider] with the current Activity.
         *
         * Must be called before using [verifyPhoneNumber].
         *
         * ```kotlin
         * override fun onCreate(savedInstanceState: Bundle?) {
         *     super.onCreate(savedInstanceState)
         *     PhoneAuthProvider.initialize(this)
         * }
         * ```
         *
         * @param activity The current Activity, passed to the phone verification options.
         */
        public fun initialize(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        /**
         * Creates an AuthCredential from a verification ID and SMS code.
         */
        public actual fun getCredential(
            verificationId: String,
            smsCode: String,
        ): AuthCredential = AuthCredential(com.google.firebase.auth.PhoneAuthProvider.getCredential(verificationId, smsCode))

        /**
         * Verifies a phone number for sign-in or credential creation.
         *
         * Requires [initialize] to be called from your Activity first.
         *
         * @param auth The [FirebaseAuth] instance.
         * @param phoneNumber The phone number in E.164 format (e.g., "+15551234567").
         * @return A [PhoneVerificationResult] indicating the verification state.
         * @throws IllegalStateException if [initialize] was not called.
         */
        public actual suspend fun verifyPhoneNumber(
            auth: FirebaseAuth,
            phoneNumber: String,
        ): PhoneVerificationResult = verifyPhoneNumberInternal(auth, phoneNumber)

        /**
         * Verifies a phone number as a second factor during MFA enrollment or sign-in.
         *
         * Requires [initialize] to be called from your Activity first.
         *
         * @param auth The [FirebaseAuth] instance.
         * @param phoneNumber The phone number in E.164 format.
         * @param session The [MultiFactorSession] to enroll/sign-in with.
         * @return A [PhoneVerificationResult] indicating the verification state.
         * @throws IllegalStateException if [initialize] was not called.
         */
        public actual suspend fun verifyPhoneNumber(
            auth: FirebaseAuth,
            phoneNumber: String,
            session: MultiFactorSession,
        ): PhoneVerificationResult = verifyPhoneNumberInternal(auth, phoneNumber, session.android)

        /**
         * A missing Activity throws inside the suspend block, so the caller gets the
         * IllegalStateException before any verification starts.
         */
        private suspend fun verifyPhoneNumberInternal(
            auth: FirebaseAuth,
            phoneNumber: String,
            multiFactorSession: com.google.firebase.auth.MultiFactorSession? = null,
        ): PhoneVerificationResult =
            suspendCancellableCoroutine { cont ->
                val activity =
                    activityRef?.get()
                        ?: throw IllegalStateException(
                            "PhoneAuthProvider.initialize(activity) must be called before verifyPhoneNumber",
                        )

                // The SDK can report more than one outcome for one request, for example onCodeSent
                // and then onVerificationCompleted. A continuation may resume only once, so the
                // first outcome wins and later ones are dropped.
                val hasResumed = AtomicBoolean(false)

                // After cancellation, later callbacks become no-ops. The SDK verification request
                // itself keeps running.
                cont.invokeOnCancellation {
                    hasResumed.set(true)
                }

                val callbacks =
                    object : com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                            if (hasResumed.compareAndSet(false, true)) {
                                cont.resume(PhoneVerificationResult.AutoVerified(AuthCredential(credential)))
                            }
                        }

                        // Only FirebaseAuthException carries an auth error code. Any other
                        // FirebaseException becomes UNKNOWN and keeps its message.
                        override fun onVerificationFailed(exception: FirebaseException) {
                            if (hasResumed.compareAndSet(false, true)) {
                                val authException =
                                    if (exception is com.google.firebase.auth.FirebaseAuthException) {
                                        exception.toCommon()
                                    } else {
                                        FirebaseAuthException(
                                            code = FirebaseAuthExceptionCode.UNKNOWN,
                                            message = exception.message,
                                        )
                                    }
                                cont.resumeWithException(authException)
                            }
                        }

                        override fun onCodeSent(
                            verificationId: String,
                            token: com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken,
                        ) {
                            // The caller gets only the verification ID to pair with the SMS code
                            // in getCredential. The resend token is not kept.
                            if (hasResumed.compareAndSet(false, true)) {
                                cont.resume(PhoneVerificationResult.CodeSent(verificationId))
                            }
                        }
                    }

                // The SDK waits up to 60 seconds for automatic SMS retrieval before it stops
                // trying.
                val optionsBuilder =
                    PhoneAuthOptions
                        .newBuilder(auth.android)
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(activity)
                        .setCallbacks(callbacks)

                // With a session, the SMS verifies a second factor for enrollment or MFA sign-in.
                // Without one, it is a primary phone sign-in.
                if (multiFactorSession != null) {
                    optionsBuilder.setMultiFactorSession(multiFactorSession)
                }

                // This call returns at once; the coroutine stays suspended until one of the
                // callbacks above resumes it.
                com.google.firebase.auth.PhoneAuthProvider.verifyPhoneNumber(optionsBuilder.build())
            }
    }
}
