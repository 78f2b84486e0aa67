package dev.brimelor.firebase.firestore

/**
 * A path to a field, given as separate names, so a name may hold a dot.
 */
public class FieldPath internal constructor(
    internal val android: com.google.firebase.firestore.FieldPath,
) {
    public companion object {
        public fun of(vararg fieldNames: String): FieldPath =
            FieldPath(com.google.firebase.firestore.FieldPath.of(*fieldNames))

        /** Stands for the document's id in queries. */
        public fun documentId(): FieldPath = FieldPath(com.google.firebase.firestore.FieldPath.documentId())
    }
}
