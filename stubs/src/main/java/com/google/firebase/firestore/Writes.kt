// Stand-in for the Firebase Android SDK: batched writes and transactions, applied all at once or not at all.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

/** Without fields, merge maps into the document; with fields, write only those named. */
class SetOptions private constructor(internal val fields: List<String>?) {
    companion object {
        fun merge(): SetOptions = SetOptions(null)

        fun mergeFields(fields: List<String>): SetOptions = SetOptions(fields)
    }
}

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = mutableListOf<Write>()

    fun set(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = apply { writes += documentRef.setWrite(data, null) }

    fun set(documentRef: DocumentReference, data: Map<String, Any?>, options: SetOptions): WriteBatch =
        apply { writes += documentRef.setWrite(data, options) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = apply { writes += documentRef.updateWrite(data) }

    fun delete(documentRef: DocumentReference): WriteBatch = apply { writes += documentRef.deleteWrite() }

    /** Applies every write, or none when one fails (an update of a missing document). */
    fun commit(): Task<Void?> = firestore.task {
        commit(writes)
        null
    }
}

/** Reads come from the store; the writes wait until the transaction's function returns. */
class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = mutableListOf<Write>()

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    fun get(documentRef: DocumentReference): DocumentSnapshot = documentRef.snapshot()

    fun set(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = apply { writes += documentRef.setWrite(data, null) }

    fun set(documentRef: DocumentReference, data: Map<String, Any?>, options: SetOptions): Transaction =
        apply { writes += documentRef.setWrite(data, options) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = apply { writes += documentRef.updateWrite(data) }

    fun delete(documentRef: DocumentReference): Transaction = apply { writes += documentRef.deleteWrite() }
}
