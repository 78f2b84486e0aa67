package dev.brimelor.firebase.firestore

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A reference to a Firestore document.
 */
class DocumentReference internal constructor(internal val android: com.google.firebase.firestore.DocumentReference) {

    /** The name of this document. */
    val id: String get() = android.id

    /** The full path of this document. */
    val path: String get() = android.path

    /** The parent collection that contains this document. */
    val parent: CollectionReference get() = CollectionReference(android.parent)

    /** A reference to the collection at [collectionPath], relative to this document. */
    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(android.collection(collectionPath))

    /**
     * Reads the document.
     *
     * @param source The source to read from.
     * @return A snapshot of the document.
     */
    suspend fun get(source: Source = Source.DEFAULT): DocumentSnapshot =
        DocumentSnapshot(android.get(source.toAndroid()).awaitWithWrappedExceptions())

    /**
     * Writes a document, overwriting any existing document unless [merge] is true.
     */
    suspend fun set(data: Map<String, Any?>, merge: Boolean = false) {
        if (merge) {
            // Merge keeps existing fields that are absent from data.
            android.set(data.toAndroidData(), com.google.firebase.firestore.SetOptions.merge()).awaitWithWrappedExceptions()
        } else {
            android.set(data.toAndroidData()).awaitWithWrappedExceptions()
        }
    }

    /**
     * Writes a document with the specified [options].
     */
    suspend fun set(data: Map<String, Any?>, options: SetOptions) {
        when (options) {
            is SetOptions.Overwrite -> {
                android.set(data.toAndroidData()).awaitWithWrappedExceptions()
            }
            is SetOptions.Merge -> {
                android.set(data.toAndroidData(), com.google.firebase.firestore.SetOptions.merge()).awaitWithWrappedExceptions()
            }
            is SetOptions.MergeFields -> {
                // Only the listed fields are written; other fields already in the document are
                // kept.
                android.set(data.toAndroidData(), com.google.firebase.firestore.SetOptions.mergeFields(options.fields)).awaitWithWrappedExceptions()
            }
        }
    }

    /**
     * Updates fields in the document.
     */
    suspend fun update(data: Map<String, Any?>) {
        // Firestore fails an update when the document does not exist.
        android.update(data.toAndroidData()).awaitWithWrappedExceptions()
    }

    /**
     * Deletes the document in the Firestore database.
     */
    suspend fun delete() {
        android.delete().awaitWithWrappedExceptions()
    }

    /**
     * Returns a [Flow] for listening to snapshot updates.
     */
    val snapshots: Flow<DocumentSnapshot>
        get() = callbackFlow {
            val registration = android.addSnapshotListener { snapshot, error ->
                when {
                    // An error ends the flow, and the collector receives the mapped exception.
                    error != null -> close(error.toCommon())
                    // The listener callback cannot suspend, so trySend is used; if the channel
                    // buffer is full the snapshot is dropped rather than blocking.
                    snapshot != null -> trySend(DocumentSnapshot(snapshot))
                }
            }
            // awaitClose keeps the flow open until the collector cancels, then removes the
            // listener; without it the listener would leak and callbackFlow would throw when its
            // block returns.
            awaitClose { registration.remove() }
        }

    /**
     * Returns a [Flow] for listening to snapshot updates with metadata changes.
     */
    fun snapshots(metadataChanges: MetadataChanges): Flow<DocumentSnapshot> =
        callbackFlow {
            val registration = android.addSnapshotListener(metadataChanges.toAndroid()) { snapshot, error ->
                when {
                    error != null -> close(error.toCommon())
                    snapshot != null -> trySend(DocumentSnapshot(snapshot))
                }
            }
            // Removing the registration here stops delivery once collection stops.
            awaitClose { registration.remove() }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentReference) return false
        // Equality follows the wrapped reference, so separate wrappers for the same document
        // compare equal, matching hashCode.
        return android == other.android
    }

    override fun hashCode(): Int = android.hashCode()

    override fun toString(): String = "DocumentReference(path=$path)"
}
