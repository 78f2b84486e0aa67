/*
 * Wraps an Android query snapshot and exposes its documents, size, metadata and document changes
 * as common types, converting them on each call.
 */
package dev.brimelor.firebase.firestore

public class QuerySnapshot internal constructor(
    internal val android: com.google.firebase.firestore.QuerySnapshot,
) {
    /**
     * Builds a fresh list of wrappers on every call, so cache the result if you read it
     * repeatedly.
     */
    public fun getDocuments(): List<DocumentSnapshot> = android.documents.map { DocumentSnapshot(it) }

    public fun isEmpty(): Boolean = android.isEmpty()

    public fun getSize(): Int = android.size()

    public fun getMetadata(): SnapshotMetadata =
        SnapshotMetadata(android.metadata.hasPendingWrites(), android.metadata.isFromCache)

    public fun getDocumentChanges(): List<DocumentChange> = android.documentChanges.map { it.toCommon() }

    /**
     * Equality and hashing delegate to the wrapped Android snapshot, so two wrappers of the same
     * snapshot compare equal.
     */
    override fun equals(other: Any?): Boolean = other is QuerySnapshot && android == other.android

    override fun hashCode(): Int = android.hashCode()

    /**
     * Only the size is shown here, not the document contents.
     */
    override fun toString(): String = "QuerySnapshot(size=${getSize()})"
}
