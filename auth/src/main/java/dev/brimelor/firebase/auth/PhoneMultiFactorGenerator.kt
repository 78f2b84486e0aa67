package dev.brimelor.firebase.auth

/**
 * Turns a phone credential into a second-factor assertion.
 */
public expect class PhoneMultiFactorGenerator {
    public companion object {
        public fun getAssertion(credential: AuthCredential): MultiFactorAssertion
    }
}
