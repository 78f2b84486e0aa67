/*
 * Stages Firestore document writes on an Android `WriteBatch` and commits them together from a
 * coroutine. Each staging method converts its map with `toAndroidData`, forwards the call to the
 * wrapped batch and returns the same instance so that calls can be chained. Nothing is sent until
 * `commit` runs.
 */
package dev.brimelor.firebase.firestore

class WriteBatch(
    internal val android: com.google.firebase.firestore.WriteBatch,
) {
    fun set(
        documentRef: DocumentReference,
        data: Map<String, Any?>,
        merge: Boolean = false,
    ): WriteBatch {
        // With merge true, only the keys in data are written and the document's other fields are
        // kept; with false, data replaces the whole document.
        if (merge) {
            android.set(
                documentRef.android,
                data.toAndroidData(),
                com.google.firebase.firestore.SetOptions.merge(),
            )
        } else {
            android.set(documentRef.android, data.toAndroidData())
        }
        return this
    }

    fun set(
        documentRef: DocumentReference,
        data: Map<String, Any?>,
        options: SetOptions,
    ): WriteBatch {
        when (options) {
            is SetOptions.Overwrite -> {
                android.set(documentRef.android, data.toAndroidData())
            }
            is SetOptions.Merge -> {
                android.set(
                    documentRef.android,
                    data.toAndroidData(),
                    com.google.firebase.firestore.SetOptions.merge(),
                )
            }
            is SetOptions.MergeFields -> {
                // Only the paths listed in `options.fields` are taken from data; any other keys in
                // data are ignored.
                android.set(
                    documentRef.android,
                    data.toAndroidData(),
                    com.google.firebase.firestore.SetOptions.mergeFields(options.fields),
                )
            }
        }
        return this
    }

    fun update(
        documentRef: DocumentReference,
        data: Map<String, Any?>,
    ): WriteBatch {
        // Changes only the given fields.
        android.update(documentRef.android, data.toAndroidData())
        return this
    }

    fun delete(documentRef: DocumentReference): WriteBatch {
        android.delete(documentRef.android)
        return this
    }

    suspend fun commit() {
        // Suspends until the Android commit task completes, and then all staged writes apply as
        // one unit.
        android.commit().awaitWithWrappedExceptions()
    }
}
