package dev.brimelor.firebase.firestore

/**
 * A reference to a Firestore collection. Extends [Query] so it can be queried directly.
 *
 * Obtain instances via [FirebaseFirestore.collection] or [DocumentReference.collection].
 */
public class CollectionReference internal constructor(
    internal val androidCollection: com.google.firebase.firestore.CollectionReference,
) : Query(androidCollection) {
    /** The unqualified id of this collection (e.g. `"messages"`). */
    public val id: String get() = androidCollection.id

    /** The full path of this collection (e.g. `"rooms/abc/messages"`). */
    public val path: String get() = androidCollection.path

    /** The parent document reference, or null if this is a top-level collection. */
    public val parent: DocumentReference? get() = androidCollection.parent?.let { DocumentReference(it) }

    /**
     * Returns a reference to the document with the given [documentPath].
     *
     * If [documentPath] is empty, a new auto-ID document reference is returned.
     *
     * @param documentPath the document path relative to this collection, defaults to auto-ID
     * @return a [DocumentReference] to the document at the given path
     */
    public fun document(documentPath: String = ""): DocumentReference =
        if (documentPath.isEmpty()) {
            // An empty path selects the SDK's no-argument overload, which generates a fresh
            // auto-ID. Each default call therefore refers to a different new document.
            DocumentReference(androidCollection.document())
        } else {
            DocumentReference(androidCollection.document(documentPath))
        }

    /**
     * Adds a new document to this collection with an auto-generated ID.
     *
     * @param data the field data to write
     * @return a [DocumentReference] pointing to the newly created document
     * @throws FirebaseFirestoreException if the write fails
     */
    public suspend fun add(data: Map<String, Any?>): DocumentReference =
        DocumentReference(
            androidCollection.add(data.toAndroidData()).awaitWithWrappedExceptions(),
        )

    /**
     * Equality follows the wrapped SDK reference. Two separate wrapper instances around equal
     * references compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionReference) return false
        return androidCollection == other.androidCollection
    }

    /**
     * Derived from the same wrapped reference that equals uses, so equal wrappers always share a
     * hash code.
     */
    override fun hashCode(): Int = androidCollection.hashCode()

    override fun toString(): String = "CollectionReference(path=$path)"
}
