@file:JvmName("FirebaseFirestoreSettingsKt")

package dev.brimelor.firebase.firestore

/**
 * Creates and returns a new [FirebaseFirestoreSettings] initialized with [block].
 */
public fun firestoreSettings(block: FirebaseFirestoreSettingsBuilder.() -> Unit): FirebaseFirestoreSettings {
    // A new builder is made for each call, so settings never carry over between calls.
    return FirebaseFirestoreSettingsBuilder().apply(block).build()
}
