package dev.brimelor.firebase.firestore

/**
 * A change to a single document that occurred between two [QuerySnapshot]s.
 *
 * @property type the kind of change (added, modified, or removed)
 * @property document the document snapshot as of this change
 * @property oldIndex the index in the previous snapshot, or -1 for [Type.ADDED]
 * @property newIndex the index in the new snapshot, or -1 for [Type.REMOVED]
 */
public data class DocumentChange(
    val type: Type,
    val document: DocumentSnapshot,
    val oldIndex: Int,
    val newIndex: Int,
) {
    /** The type of change that occurred between two snapshots. */
    public enum class Type {
        /** The document was added to the result set. */
        ADDED,

        /** The document was modified. */
        MODIFIED,

        /** The document was removed from the result set. */
        REMOVED,
    }
}
