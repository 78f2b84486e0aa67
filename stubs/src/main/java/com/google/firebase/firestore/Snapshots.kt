// Stand-in for the Firebase Android SDK: what a read or a listener gets.
package com.google.firebase.firestore

enum class Source { DEFAULT, SERVER, CACHE }

enum class MetadataChanges { EXCLUDE, INCLUDE }

class SnapshotMetadata internal constructor(private val pendingWrites: Boolean, val isFromCache: Boolean) {
    fun hasPendingWrites(): Boolean = pendingWrites
}

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val values: Map<String, Any?>?,
    val metadata: SnapshotMetadata,
) {
    val id: String get() = reference.id

    fun exists(): Boolean = values != null

    /** A copy of the document's fields, or null when it does not exist. */
    val data: Map<String, Any?>? get() = values?.let { copyOf(it) }
}

class QuerySnapshot internal constructor(
    val documents: List<DocumentSnapshot>,
    val documentChanges: List<DocumentChange>,
    val metadata: SnapshotMetadata,
) {
    fun isEmpty(): Boolean = documents.isEmpty()

    fun size(): Int = documents.size
}

class DocumentChange internal constructor(val type: Type, val document: DocumentSnapshot, val oldIndex: Int, val newIndex: Int) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

/** The changes from [old] to [now]: removed documents, then those added or modified, with their indexes. */
internal fun changes(old: List<DocumentSnapshot>, now: List<DocumentSnapshot>): List<DocumentChange> {
    val oldIndex = old.withIndex().associate { (i, doc) -> doc.reference.path to i }
    val nowPaths = now.map { it.reference.path }.toSet()
    val removed = old.withIndex().filter { it.value.reference.path !in nowPaths }
        .map { (i, doc) -> DocumentChange(DocumentChange.Type.REMOVED, doc, i, -1) }
    return removed + now.withIndex().mapNotNull { (i, doc) ->
        val before = oldIndex[doc.reference.path]
        when {
            before == null -> DocumentChange(DocumentChange.Type.ADDED, doc, -1, i)
            old[before].values != doc.values -> DocumentChange(DocumentChange.Type.MODIFIED, doc, before, i)
            else -> null
        }
    }
}
