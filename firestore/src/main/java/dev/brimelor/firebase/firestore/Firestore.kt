package dev.brimelor.firebase.firestore

import dev.brimelor.firebase.Firebase
import dev.brimelor.firebase.FirebaseApp

/** Returns the [FirebaseFirestore] of the default app. */
public expect val Firebase.firestore: FirebaseFirestore

/** Returns the [FirebaseFirestore] of the given app. */
public expect fun Firebase.firestore(app: FirebaseApp): FirebaseFirestore
