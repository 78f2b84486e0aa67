/*
 * Converts the shared Firestore settings type into the Android SDK's settings and back, copying
 * the host, SSL, persistence and cache size fields one by one.
 */
package dev.brimelor.firebase.firestore

internal fun FirebaseFirestoreSettings.toAndroid(): com.google.firebase.firestore.FirebaseFirestoreSettings {
    val builder =
        com.google.firebase.firestore.FirebaseFirestoreSettings.Builder()
            .setHost(host)
            .setSslEnabled(isSslEnabled)
            .setPersistenceEnabled(isPersistenceEnabled)
    builder.setCacheSizeBytes(cacheSizeBytes)
    return builder.build()
}

/**
 * The reverse mapping reads the same four fields, so these values survive a round trip.
 */
internal fun com.google.firebase.firestore.FirebaseFirestoreSettings.toCommon(): FirebaseFirestoreSettings =
    FirebaseFirestoreSettings(
        host = host,
        isSslEnabled = isSslEnabled,
        isPersistenceEnabled = isPersistenceEnabled,
        cacheSizeBytes = cacheSizeBytes,
    )
