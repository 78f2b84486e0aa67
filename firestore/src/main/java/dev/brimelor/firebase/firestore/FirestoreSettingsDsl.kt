/*
 * Declares a DSL marker annotation for scoping the Firestore settings builder.
 */
package dev.brimelor.firebase.firestore

@DslMarker
public annotation class FirestoreSettingsDsl
