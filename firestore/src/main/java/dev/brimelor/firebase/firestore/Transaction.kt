/*
 * Wraps an Android Firestore transaction so that reads and writes take the common
 * DocumentReference, DocumentSnapshot and SetOptions types. Each write converts the data map with
 * toAndroidData, forwards it to the Android transaction through the reference's android field, and
 * returns this so calls can chain. Reads wrap the Android snapshot in a DocumentSnapshot.
 */
package dev.brimelor.firebase.firestore

public class Transaction internal constructor(
    internal val android: com.google.firebase.firestore.Transaction,
) {
    public fun get(documentRef: DocumentReference): DocumentSnapshot =
        DocumentSnapshot(android.get(documentRef.android))

    public fun set(
        documentRef: DocumentReference,
        data: Map<String, Any?>,
        merge: Boolean = false,
    ): Transaction {
        // When merge is true, the whole given map is merged into the document. When it is false,
        // the document is overwritten, matching SetOptions.Overwrite in the other overload.
        if (merge) {
            android.set(documentRef.android, data.toAndroidData(), com.google.firebase.firestore.SetOptions.merge())
        } else {
            android.set(documentRef.android, data.toAndroidData())
        }
        return this
    }

    public fun set(
        documentRef: DocumentReference,
        data: Map<String, Any?>,
        options: SetOptions,
    ): Transaction {
        // Each SetOptions subtype maps to its Android counterpart, and MergeFields passes its
        // field list through unchanged. A new subtype would need its own branch here.
        when (options) {
            is SetOptions.Overwrite -> android.set(documentRef.android, data.toAndroidData())
            is SetOptions.Merge ->
                android.set(documentRef.android, data.toAndroidData(), com.google.firebase.firestore.SetOptions.merge())
            is SetOptions.MergeFields ->
                android.set(
                    documentRef.android,
                    data.toAndroidData(),
                    com.google.firebase.firestore.SetOptions
                        .mergeFields(options.fields),
                )
        }
        return this
    }

    public fun update(
        documentRef: DocumentReference,
        data: Map<String, Any?>,
    ): Transaction {
        // Unlike set, the Android update call changes only the given fields of an existing
        // document.
        android.update(documentRef.android, data.toAndroidData())
        return this
    }

    public fun delete(documentRef: DocumentReference): Transaction {
        // The delete call is queued on the wrapped transaction, and this is returned so calls can
        // chain like the writes above.
        android.delete(documentRef.android)
        return this
    }
}
