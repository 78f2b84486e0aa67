/*
 * Wraps the Android phone second-factor generator so that a phone AuthCredential becomes a
 * MultiFactorAssertion for enrollment or resolveSignIn.
 */
package dev.brimelor.firebase.auth

import com.google.firebase.auth.PhoneAuthCredential

/**
 * Common wrapper for Firebase PhoneMultiFactorGenerator.
 */
public actual class PhoneMultiFactorGenerator {
    public actual companion object {
        /**
         * A non-phone credential makes the cast throw ClassCastException.
         */
        public actual fun getAssertion(credential: AuthCredential): MultiFactorAssertion =
            MultiFactorAssertion(
                com.google.firebase.auth.PhoneMultiFactorGenerator
                    .getAssertion(credential.android as PhoneAuthCredential),
            )
    }
}
