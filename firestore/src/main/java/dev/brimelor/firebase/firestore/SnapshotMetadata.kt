/*
 * Pairs a snapshot's pending-writes and from-cache flags as a value type.
 */
package dev.brimelor.firebase.firestore

public data class SnapshotMetadata(
    val hasPendingWrites: Boolean,
    val isFromCache: Boolean,
)
