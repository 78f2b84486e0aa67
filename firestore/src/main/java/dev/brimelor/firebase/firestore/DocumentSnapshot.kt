package dev.brimelor.firebase.firestore

/**
 * A document as read: its [id], whether it [exists], and its [data] as the SDK holds the values.
 */
public class DocumentSnapshot internal constructor(
    internal val android: com.google.firebase.firestore.DocumentSnapshot,
) {
    public val id: String get() = android.id

    public val exists: Boolean get() = android.exists()

    /** The fields, or null when the document does not exist. */
    public val data: Map<String, Any?>? get() = android.data
}
