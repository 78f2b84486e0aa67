/*
 * Exposes Firestore entry points on the Firebase object by wrapping the Android SDK instance,
 * either for the default app or for a given app.
 */
package dev.brimelor.firebase.firestore

import dev.brimelor.firebase.Firebase
import dev.brimelor.firebase.FirebaseApp

public actual val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore(com.google.firebase.firestore.FirebaseFirestore.getInstance())

public actual fun Firebase.firestore(app: FirebaseApp): FirebaseFirestore =
    FirebaseFirestore(com.google.firebase.firestore.FirebaseFirestore.getInstance(app.android))
