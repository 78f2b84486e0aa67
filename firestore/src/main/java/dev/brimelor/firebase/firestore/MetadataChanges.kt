/*
 * A two-valued choice: exclude or include metadata changes.
 */
package dev.brimelor.firebase.firestore

public enum class MetadataChanges {
    EXCLUDE,
    INCLUDE,
}
