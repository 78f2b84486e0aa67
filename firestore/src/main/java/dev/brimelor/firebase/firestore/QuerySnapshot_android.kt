/*
 * Maps an Android document change onto the common DocumentChange: it translates the type enum,
 * wraps the document and copies both indices unchanged.
 */
package dev.brimelor.firebase.firestore

internal fun com.google.firebase.firestore.DocumentChange.toCommon(): DocumentChange =
    DocumentChange(
        type =
            when (type) {
                // The three branches cover every Android change type one-to-one, so the when needs
                // no else branch.
                com.google.firebase.firestore.DocumentChange.Type.ADDED -> DocumentChange.Type.ADDED
                com.google.firebase.firestore.DocumentChange.Type.MODIFIED -> DocumentChange.Type.MODIFIED
                com.google.firebase.firestore.DocumentChange.Type.REMOVED -> DocumentChange.Type.REMOVED
            },
        document = DocumentSnapshot(document),
        oldIndex = oldIndex,
        newIndex = newIndex,
    )
