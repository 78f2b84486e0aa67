/*
 * Keeps the old Timestamp name in this package as a deprecated alias of the common-module type, so
 * existing imports still compile.
 */
package dev.brimelor.firebase.firestore

@Deprecated(
    message = "Moved to dev.brimelor.firebase.Timestamp in firebase-common module.",
    replaceWith = ReplaceWith("Timestamp", "dev.brimelor.firebase.Timestamp"),
)
public typealias Timestamp = dev.brimelor.firebase.Timestamp
