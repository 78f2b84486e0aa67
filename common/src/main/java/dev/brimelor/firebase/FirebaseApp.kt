package dev.brimelor.firebase

/**
 * Wraps the Android SDK's FirebaseApp; the parts read [android] to reach that app's services.
 */
public class FirebaseApp(public val android: com.google.firebase.FirebaseApp)
