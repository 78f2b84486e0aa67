// Stand-in for the Firebase Android SDK: references to documents and collections in the in-memory database.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.util.UUID

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = firestore.collection("$path/$collectionPath")

    internal fun snapshot(source: Source = Source.DEFAULT) = DocumentSnapshot(this, firestore.db.docs[path], firestore.metadata(source))

    fun get(source: Source): Task<DocumentSnapshot> = firestore.task { snapshot(source) }

    fun set(data: Map<String, Any?>): Task<Void?> = write(setWrite(data, null))

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void?> = write(setWrite(data, options))

    fun update(data: Map<String, Any?>): Task<Void?> = write(updateWrite(data))

    fun delete(): Task<Void?> = write(deleteWrite())

    private fun write(write: Write): Task<Void?> = firestore.task {
        commit(listOf(write))
        null
    }

    internal fun setWrite(data: Map<String, Any?>, options: SetOptions?): Write = path to { old ->
        when {
            options == null -> copyOf(data)
            options.fields == null -> merge(old.orEmpty(), data)
            else -> options.fields.map { FieldPath.parse(it).segments }.fold(old.orEmpty()) { doc, field ->
                val (found, value) = lookup(data, field)
                // A named field that is missing from data is skipped here, whereas the SDK throws
                // IllegalArgumentException when a mergeFields field is absent from the input.
                if (found) withValue(doc, field, value) else doc
            }
        }
    }

    internal fun updateWrite(data: Map<String, Any?>): Write = path to { old ->
        old ?: throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
        data.entries.fold(old) { doc, (field, value) -> withValue(doc, FieldPath.parse(field).segments, value) }
    }

    internal fun deleteWrite(): Write = path to { null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        addSnapshotListener(MetadataChanges.EXCLUDE, listener)

    /** Hears the document now and after each write that changes it; with INCLUDE, metadata changes too. */
    fun addSnapshotListener(metadataChanges: MetadataChanges, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        var last: DocumentSnapshot? = null
        return firestore.listen { metadataChanged ->
            val now = snapshot()
            if (last == null || last!!.values != now.values || metadataChanged && metadataChanges == MetadataChanges.INCLUDE) {
                last = now
                listener.onEvent(now, null)
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, QuerySpec(collection = path)) {
    val id: String get() = path.substringAfterLast('/')

    val parent: DocumentReference? get() = if ('/' in path) DocumentReference(firestore, path.substringBeforeLast('/')) else null

    /** A new document with a random id. */
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val document = document()
        return firestore.task {
            commit(listOf(document.setWrite(data, null)))
            document
        }
    }
}

/** A copy of [value] all the way down, so that no caller shares the stored maps and lists. */
internal fun copyOf(value: Map<String, Any?>): Map<String, Any?> = value.mapValues { copyValue(it.value) }

private fun copyValue(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.entries.associate { it.key as String to copyValue(it.value) }
    is List<*> -> value.map { copyValue(it) }
    else -> value
}

/** Merges [data] into [old]: maps merge field by field, any other value replaces. */
@Suppress("UNCHECKED_CAST")
private fun merge(old: Map<String, Any?>, data: Map<String, Any?>): Map<String, Any?> = old + data.mapValues { (field, value) ->
    val before = old[field]
    if (value is Map<*, *> && before is Map<*, *>) merge(before as Map<String, Any?>, value as Map<String, Any?>) else copyValue(value)
}

/** The value at [field] in [data], and whether there is one. */
internal fun lookup(data: Map<String, Any?>, field: List<String>): Pair<Boolean, Any?> {
    var current: Any? = data
    for (segment in field) {
        if (current !is Map<*, *> || !current.containsKey(segment)) return false to null
        current = current[segment]
    }
    return true to current
}

@Suppress("UNCHECKED_CAST")
private fun withValue(data: Map<String, Any?>, field: List<String>, value: Any?): Map<String, Any?> {
    val head = field.first()
    if (field.size == 1) return data + (head to copyValue(value))
    val inner = data[head] as? Map<String, Any?> ?: emptyMap()
    return data + (head to withValue(inner, field.drop(1), value))
}
