package dev.brimelor.firebase.firestore

/**
 * The entry point to Cloud Firestore: references, batches, transactions, settings and the network.
 *
 * Use [Firebase.firestore][dev.brimelor.firebase.Firebase] to obtain an instance.
 */
public expect class FirebaseFirestore {
    public fun collection(collectionPath: String): CollectionReference

    public fun document(documentPath: String): DocumentReference

    /** A query over every collection with this id, wherever it sits. */
    public fun collectionGroup(collectionId: String): Query

    public fun batch(): WriteBatch

    public var settings: FirebaseFirestoreSettings

    /** Runs [func] in a transaction and returns its result; its writes apply only if it returns. */
    public suspend fun <T> runTransaction(func: (Transaction) -> T): T

    public fun useEmulator(host: String, port: Int): Unit

    public suspend fun clearPersistence(): Unit

    public suspend fun disableNetwork(): Unit

    public suspend fun enableNetwork(): Unit

    public suspend fun terminate(): Unit

    public suspend fun waitForPendingWrites(): Unit
}
