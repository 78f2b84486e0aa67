/*
 * Backs the common FirebaseFirestore on Android by delegating to the SDK instance held in android.
 * Factory methods wrap the returned Android reference, query or batch in the matching common type,
 * and suspending methods await the SDK task through awaitWithWrappedExceptions.
 */
package dev.brimelor.firebase.firestore

public actual class FirebaseFirestore
/**
 * PublishedApi lets public inline functions call this internal constructor.
 */
@PublishedApi
internal constructor(
    internal val android: AndroidFirebaseFirestore
) {
    public actual fun collection(collectionPath: String): CollectionReference =
        CollectionReference(android.collection(collectionPath))

    public actual fun document(documentPath: String): DocumentReference =
        DocumentReference(android.document(documentPath))

    public actual fun collectionGroup(collectionId: String): Query =
        Query(android.collectionGroup(collectionId))

    public actual fun batch(): WriteBatch =
        WriteBatch(android.batch())

    // Reads convert from the Android settings and writes replace them whole, so to change one
    // field, write settings = settings.copy(cacheSizeBytes =
    // FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED).
    public actual var settings: FirebaseFirestoreSettings
        get() = android.firestoreSettings.toCommon()
        set(value) {
            android.firestoreSettings = value.toAndroid()
        }

    public actual suspend fun <T> runTransaction(func: (Transaction) -> T): T =
        android.runTransaction {
            // Each Android transaction is wrapped before func sees it, and the value func returns
            // becomes the result of the awaited task.
            func(Transaction(it))
        }.awaitWithWrappedExceptions()

    public actual fun useEmulator(host: String, port: Int): Unit {
        android.useEmulator(host, port)
    }

    public actual suspend fun clearPersistence(): Unit {
        android.clearPersistence().awaitWithWrappedExceptions()
    }

    public actual suspend fun disableNetwork(): Unit {
        android.disableNetwork().awaitWithWrappedExceptions()
    }

    public actual suspend fun enableNetwork(): Unit {
        android.enableNetwork().awaitWithWrappedExceptions()
    }

    public actual suspend fun terminate(): Unit {
        android.terminate().awaitWithWrappedExceptions()
    }

    public actual suspend fun waitForPendingWrites(): Unit {
        android.waitForPendingWrites().awaitWithWrappedExceptions()
    }
}
