/*
 * Mutable builder behind firestoreSettings: its fields start at the same defaults as
 * FirebaseFirestoreSettings, the DSL block overwrites any of them, and build copies them into an
 * immutable settings value.
 */
package dev.brimelor.firebase.firestore

@FirestoreSettingsDsl
public class FirebaseFirestoreSettingsBuilder {
    public var host: String = FirebaseFirestoreSettings.DEFAULT_HOST

    public var isSslEnabled: Boolean = true

    public var isPersistenceEnabled: Boolean = true

    public var cacheSizeBytes: Long = FirebaseFirestoreSettings.DEFAULT_CACHE_SIZE_BYTES

    internal fun build(): FirebaseFirestoreSettings {
        return FirebaseFirestoreSettings(
            host = host,
            isSslEnabled = isSslEnabled,
            isPersistenceEnabled = isPersistenceEnabled,
            cacheSizeBytes = cacheSizeBytes,
        )
    }
}
