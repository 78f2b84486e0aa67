package dev.brimelor.firebase

/**
 * Entry point that each part extends, as in `Firebase.analytics` or `Firebase.firestore`.
 */
public object Firebase
