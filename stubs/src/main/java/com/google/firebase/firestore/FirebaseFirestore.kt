// Stand-in for the Firebase Android SDK: Cloud Firestore as a small working database in memory, one per FirebaseApp.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp

/** A write to one document: the document's data before, in, and after (null for none). */
internal typealias Write = Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?>

/** The documents of one app, by path; a commit replaces the whole map, so a read never sees half a write. */
internal class Database {
    var docs: Map<String, Map<String, Any?>> = emptyMap()
}

class FirebaseFirestore private constructor(internal val db: Database) {
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()
    private var networkEnabled = true
    private var terminated = false
    private val listeners = mutableListOf<(Boolean) -> Unit>()

    /** How many snapshot listeners are registered, for a caller to see that one was removed. */
    val activeListeners: Int @Synchronized get() = listeners.size

    internal fun checkOpen() = check(!terminated) { "The client has already been terminated" }

    /** Runs [block] now, on this database, as a task; a terminated client throws at once. */
    internal fun <T> task(block: FirebaseFirestore.() -> T): Task<T> {
        checkOpen()
        return Task.of { synchronized(this) { block(this) } }
    }

    internal fun metadata(source: Source) = SnapshotMetadata(false, source == Source.CACHE || !networkEnabled)

    /** Applies all [writes] or, when one fails, none; then the listeners hear of it. */
    internal fun commit(writes: List<Write>) {
        val next = db.docs.toMutableMap()
        for ((path, write) in writes) {
            val data = write(next[path])
            if (data == null) next.remove(path) else next[path] = data
        }
        db.docs = next
        notifyListeners(metadataChanged = false)
    }

    /** Registers [refresh], which runs now and after each change; it decides whether its listener hears. */
    @Synchronized
    internal fun listen(refresh: (metadataChanged: Boolean) -> Unit): ListenerRegistration {
        checkOpen()
        listeners += refresh
        refresh(false)
        return ListenerRegistration { synchronized(this) { listeners.remove(refresh) } }
    }

    private fun notifyListeners(metadataChanged: Boolean) = listeners.toList().forEach { it(metadataChanged) }

    fun collection(collectionPath: String): CollectionReference {
        checkOpen()
        require(collectionPath.split('/').size % 2 == 1) { "A collection path has an odd number of segments: $collectionPath" }
        return CollectionReference(this, collectionPath)
    }

    fun document(documentPath: String): DocumentReference {
        checkOpen()
        require(documentPath.split('/').size % 2 == 0) { "A document path has an even number of segments: $documentPath" }
        return DocumentReference(this, documentPath)
    }

    fun collectionGroup(collectionId: String): Query {
        checkOpen()
        return Query(this, QuerySpec(group = collectionId))
    }

    fun batch(): WriteBatch {
        checkOpen()
        return WriteBatch(this)
    }

    /** Runs [function] with reads from the store and applies its writes when it returns; none when it throws. */
    fun <T> runTransaction(function: Transaction.Function<T>): Task<T> = task {
        val transaction = Transaction(this)
        val result = function.apply(transaction)
        commit(transaction.writes)
        result
    }

    fun useEmulator(host: String, port: Int) = checkOpen()

    fun clearPersistence(): Task<Void?> = task { null }

    fun disableNetwork(): Task<Void?> = task {
        networkEnabled = false
        notifyListeners(metadataChanged = true)
        null
    }

    fun enableNetwork(): Task<Void?> = task {
        networkEnabled = true
        notifyListeners(metadataChanged = true)
        null
    }

    fun terminate(): Task<Void?> = task {
        terminated = true
        listeners.clear()
        null
    }

    fun waitForPendingWrites(): Task<Void?> = task { null }

    companion object {
        private val databases = mutableMapOf<FirebaseApp, FirebaseFirestore>()

        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        /** The app's client; once that is terminated, a new one over the same documents. */
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseFirestore {
            val current = databases[app]
            if (current != null && !current.terminated) return current
            return FirebaseFirestore(current?.db ?: Database()).also { databases[app] = it }
        }
    }
}

class FirebaseFirestoreSettings private constructor(
    val host: String,
    val isSslEnabled: Boolean,
    val isPersistenceEnabled: Boolean,
    val cacheSizeBytes: Long,
) {
    class Builder {
        private var host = "firestore.googleapis.com"
        private var sslEnabled = true
        private var persistenceEnabled = true
        private var cacheSizeBytes = 100L * 1024 * 1024

        fun setHost(host: String): Builder = apply { this.host = host }

        fun setSslEnabled(enabled: Boolean): Builder = apply { sslEnabled = enabled }

        fun setPersistenceEnabled(enabled: Boolean): Builder = apply { persistenceEnabled = enabled }

        fun setCacheSizeBytes(bytes: Long): Builder = apply { cacheSizeBytes = bytes }

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(host, sslEnabled, persistenceEnabled, cacheSizeBytes)
    }
}

class FirebaseFirestoreException(message: String, val code: Code) : com.google.firebase.FirebaseException(message) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE,
        DATA_LOSS, UNAUTHENTICATED,
    }
}
