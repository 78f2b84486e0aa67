package dev.brimelor.firebase.firestore

@Deprecated(
    message = "Moved to dev.brimelor.firebase.Timestamp in firebase-common module.",
    replaceWith = ReplaceWith("Timestamp", "dev.brimelor.firebase.Timestamp"),
)
/**
 * The alias keeps old imports compiling while pointing at the common-module type.
 */
public typealias Timestamp = dev.brimelor.firebase.Timestamp
