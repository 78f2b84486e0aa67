package dev.brimelor.firebase.firestore

public actual class FirebaseFirestore
@PublishedApi
internal constructor(
    internal val android: AndroidFirebaseFirestore
) {
    public actual fun collection(collectionPath: String): CollectionReference {
        val reference = android.collection(collectionPath)
        return CollectionReference(reference)
    }

    public actual fun document(documentPath: String): DocumentReference {
        val reference = android.document(documentPath)
        return DocumentReference(reference)
    }

    public actual fun collectionGroup(collectionId: String): Query {
        val query = android.collectionGroup(collectionId)
        return Query(query)
    }

    public actual fun batch(): WriteBatch {
        val batch = android.batch()
        return WriteBatch(batch)
    }

    // Each read converts the current Android settings into a new common object. Each write
    // replaces all Android settings at once.
    public actual var settings: FirebaseFirestoreSettings
        get() {
            val firestoreSettings = android.firestoreSettings
            return firestoreSettings.toCommon()
        }
        set(value) {
            android.firestoreSettings = value.toAndroid()
        }

    // Firestore may call func more than once when a transaction is retried, so func should not
    // have side effects outside the transaction.
    public actual suspend fun <T> runTransaction(func: (Transaction) -> T): T {
        val task = android.runTransaction {
            func(Transaction(it))
        }

        return task.awaitWithWrappedExceptions()
    }

    public actual fun useEmulator(host: String, port: Int): Unit {
        android.useEmulator(host, port)
    }

    public actual suspend fun clearPersistence(): Unit {
        val task = android.clearPersistence()
        task.awaitWithWrappedExceptions()
    }

    public actual suspend fun disableNetwork(): Unit {
        val task = android.disableNetwork()
        task.awaitWithWrappedExceptions()
    }

    public actual suspend fun enableNetwork(): Unit {
        val task = android.enableNetwork()
        task.awaitWithWrappedExceptions()
    }

    public actual suspend fun terminate(): Unit {
        val task = android.terminate()
        task.awaitWithWrappedExceptions()
    }

    public actual suspend fun waitForPendingWrites(): Unit {
        val task = android.waitForPendingWrites()
        task.awaitWithWrappedExceptions()
    }
}
