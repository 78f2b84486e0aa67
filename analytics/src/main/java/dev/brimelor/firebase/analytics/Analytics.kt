package dev.brimelor.firebase.analytics

import dev.brimelor.firebase.Firebase
import dev.brimelor.firebase.FirebaseApp

/**
 * Returns a [FirebaseAnalytics] instance for the default [FirebaseApp].
 */
public expect val Firebase.analytics: FirebaseAnalytics

/**
 * Returns a [FirebaseAnalytics] instance for the specified [FirebaseApp].
 */
public expect fun Firebase.analytics(app: FirebaseApp): FirebaseAnalytics
