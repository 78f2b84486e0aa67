/*
 * Exercises the auth wrappers against the SDK under Robolectric. It covers sign-in with each
 * provider's credential, phone verification by code and by auto retrieval, and error-code mapping.
 * It also covers second-factor enrollment and removal, and a sign-in that must finish through the
 * multi-factor resolver. setUp builds the SDK instance, wraps it and gives PhoneAuthProvider an
 * activity before any phone call, and phoneCredential answers with the code the SDK recorded as
 * sent.
 */
package dev.brimelor.firebase.auth

import android.app.Activity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseAuthTest {
    private lateinit var sdk: com.google.firebase.auth.FirebaseAuth
    private lateinit var auth: FirebaseAuth
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        sdk = com.google.firebase.auth.FirebaseAuth.getInstance(
            com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        )
        // Auto retrieval is off so verifyPhoneNumber ends in CodeSent, which phoneCredential casts
        // to; the auto-verify test turns it on itself.
        sdk.autoRetrieval = false
        auth = FirebaseAuth(sdk)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Phone verification needs an activity; phoneVerificationFailures later clears it through
        // reflection to check the IllegalStateException that follows.
        PhoneAuthProvider.initialize(activity)
    }

    /**
     * Runs the suspend block and fails the test unless it threw a T, then returns that throwable
     * so its code can be checked. A block that completes gives null, which also fails the check.
     * Reified T lets the is-check see the type at run time.
     */
    private inline fun <reified T : Throwable> failure(noinline block: suspend () -> Unit): T {
        val e = runCatching { runBlocking { block() } }.exceptionOrNull()
        assertTrue("got $e", e is T)
        return e as T
    }

    /** Verifies the number and answers with the code that the stand-in "sent" to it. */
    private suspend fun phoneCredential(number: String, session: MultiFactorSession? = null): AuthCredential {
        val sent = (if (session == null) PhoneAuthProvider.verifyPhoneNumber(auth, number)
        else PhoneAuthProvider.verifyPhoneNumber(auth, number, session)) as PhoneVerificationResult.CodeSent
        // getValue throws when no code was recorded for this verification id, so a missing entry
        // fails at once instead of giving a null code.
        return PhoneAuthProvider.getCredential(sent.verificationId, sdk.sentCodes.getValue(sent.verificationId))
    }

    @Test
    fun eachProviderGivesACredentialThatSignsIn() = runBlocking {
        val credentials = listOf(
            GithubAuthProvider.getCredential("gh-token"),
            GoogleAuthProvider.getCredential("google-id", null),
            OAuthProvider.getCredential("apple.com", "id-token", null),
            OAuthProvider.getCredential("apple.com", "id-token-2", "nonce", "access"),
            phoneCredential("+15550001"),
        )
        val uids = credentials.map { credential ->
            val user = auth.signInWithCredential(credential).user!!
            assertEquals(user.uid, auth.currentUser!!.uid)
            user.uid
        }
        // Five sign-ins must give five distinct uids, and signing in again with the same GitHub
        // token or phone number must return the first uid.
        assertEquals(uids.size, uids.toSet().size)
        assertEquals(uids[0], auth.signInWithCredential(GithubAuthProvider.getCredential("gh-token")).user!!.uid)
        assertEquals(uids[4], auth.signInWithCredential(phoneCredential("+15550001")).user!!.uid)
    }

    @Test
    fun verifyPhoneNumberSendsACodeOrAutoVerifies() = runBlocking {
        assertTrue(PhoneAuthProvider.verifyPhoneNumber(auth, "+15550002") is PhoneVerificationResult.CodeSent)
        sdk.autoRetrieval = true
        // With auto retrieval on, the same number verifies without a code and its credential signs
        // in directly.
        val auto = PhoneAuthProvider.verifyPhoneNumber(auth, "+15550002") as PhoneVerificationResult.AutoVerified
        assertNotEquals(null, auth.signInWithCredential(auto.credential).user)
    }

    @Test
    fun phoneVerificationFailures() {
        val bad = failure<FirebaseAuthException> { PhoneAuthProvider.verifyPhoneNumber(auth, "555-0100") }
        assertEquals(FirebaseAuthExceptionCode.INVALID_PHONE_NUMBER, bad.code)
        val wrongCode = failure<FirebaseAuthException> {
            val sent = PhoneAuthProvider.verifyPhoneNumber(auth, "+15550003") as PhoneVerificationResult.CodeSent
            auth.signInWithCredential(PhoneAuthProvider.getCredential(sent.verificationId, "not-it"))
        }
        assertEquals(FirebaseAuthExceptionCode.INVALID_VERIFICATION_CODE, wrongCode.code)
        // SOMETHING_NEW names no entry once the prefix is stripped, so toCommon falls back to
        // UNKNOWN.
        assertEquals(
            FirebaseAuthExceptionCode.UNKNOWN,
            com.google.firebase.auth.FirebaseAuthException("ERROR_SOMETHING_NEW", "new").toCommon().code,
        )
        // getAssertion on a non-phone credential ends in a ClassCastException.
        failure<ClassCastException> { PhoneMultiFactorGenerator.getAssertion(GithubAuthProvider.getCredential("t")) }
        // Nulls the static activityRef field so the next verification finds no activity.
        PhoneAuthProvider::class.java.getDeclaredField("activityRef").apply { isAccessible = true }.set(null, null)
        failure<IllegalStateException> { PhoneAuthProvider.verifyPhoneNumber(auth, "+15550003") }
    }

    @Test
    fun secondFactorEnrollsAndUnenrolls() = runBlocking {
        val multiFactor = auth.signInWithCredential(GithubAuthProvider.getCredential("enroller")).user!!.multiFactor
        suspend fun enroll(number: String, name: String) {
            val credential = phoneCredential(number, multiFactor.getSession())
            multiFactor.enroll(PhoneMultiFactorGenerator.getAssertion(credential), name)
        }
        enroll("+15550004", "work")
        enroll("+15550005", "home")
        val factors = multiFactor.enrolledFactors.map { it as PhoneMultiFactorInfo }
        assertEquals(listOf("+15550004" to "work", "+15550005" to "home"), factors.map { it.phoneNumber to it.displayName })
        assertEquals("phone", factors[0].factorId)
        // Both unenroll overloads are used here, one with the info object and one with its uid.
        multiFactor.unenroll(factors[0])
        multiFactor.unenroll(factors[1].uid)
        assertTrue(multiFactor.enrolledFactors.isEmpty())
        // MultiFactor.unenroll does not map errors, so the SDK's own exception and raw error code
        // surface here.
        val unknown = failure<com.google.firebase.auth.FirebaseAuthException> { multiFactor.unenroll("nope") }
        assertEquals("ERROR_MULTI_FACTOR_INFO_NOT_FOUND", unknown.errorCode)
    }

    @Test
    fun signInWithSecondFactorGoesThroughTheResolver() = runBlocking {
        val credential = GoogleAuthProvider.getCredential(null, "two-factor-user")
        val user = auth.signInWithCredential(credential).user!!
        user.multiFactor.enroll(PhoneMultiFactorGenerator.getAssertion(phoneCredential("+15550006", user.multiFactor.getSession())), "phone")

        // Because a factor is now enrolled, the same credential is rejected, and the wrapped
        // exception carries the resolver.
        val challenge = failure<FirebaseAuthMultiFactorException> { auth.signInWithCredential(credential) }
        assertEquals(FirebaseAuthExceptionCode.MULTI_FACTOR_AUTH_REQUIRED, challenge.code)
        val resolver = challenge.resolver
        assertEquals("+15550006", (resolver.hints.single() as PhoneMultiFactorInfo).phoneNumber)
        // This verification uses the resolver's session, not the user's, to answer the challenge.
        val result = resolver.resolveSignIn(PhoneMultiFactorGenerator.getAssertion(phoneCredential("+15550006", resolver.session)))
        assertEquals(user.uid, result.user!!.uid)
        val metadata = result.user!!.metadata
        // Creation must be positive, and the last sign-in must not precede it.
        assertTrue(metadata.creationTimestamp!! > 0 && metadata.lastSignInTimestamp!! >= metadata.creationTimestamp!!)
    }
}
