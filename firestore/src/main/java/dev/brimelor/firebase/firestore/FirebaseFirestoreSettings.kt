@file:JvmName("FirebaseFirestoreSettingsKt")

package dev.brimelor.firebase.firestore

/**
 * Settings used to configure the [FirebaseFirestore] behavior.
 *
 * @property host The hostname to connect to.
 * @property isSslEnabled Enable SSL communication to/from the Firestore backend.
 * @property isPersistenceEnabled Leveraging a local persistent storage.
 * @property cacheSizeBytes The maximum size of the disk cache, in bytes.
 */
@Suppress("unused")
public data class FirebaseFirestoreSettings(
    val host: String = DEFAULT_HOST,
    val isSslEnabled: Boolean = true,
    val isPersistenceEnabled: Boolean = true,
    val cacheSizeBytes: Long = DEFAULT_CACHE_SIZE_BYTES
) {
    public companion object {
        public const val DEFAULT_HOST: String = "firestore.googleapis.com"
        /**
         * 100L * 1024 * 1024 = 104,857,600 bytes (100 MiB). The L suffix keeps the arithmetic in
         * Long.
         */
        public const val DEFAULT_CACHE_SIZE_BYTES: Long = 100L * 1024 * 1024
        /**
         * Use -1 in place of a byte count to set no cache size limit.
         */
        public const val CACHE_SIZE_UNLIMITED: Long = -1
    }
}

/**
 * Creates and returns a new [FirebaseFirestoreSettings] initialized with [block].
 */
public fun firestoreSettings(block: FirebaseFirestoreSettingsBuilder.() -> Unit): FirebaseFirestoreSettings {
    // A new builder is made for each call, so settings never carry over between calls.
    return FirebaseFirestoreSettingsBuilder().apply(block).build()
}
