// Stand-in for the Firebase Android SDK: a named app over an Android Context, kept in memory.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(
    /** The Context the app was started with. */
    val applicationContext: Context,
    val name: String,
) {
    companion object {
        const val DEFAULT_APP_NAME: String = "[DEFAULT]"

        private val apps = mutableMapOf<String, FirebaseApp>()

        fun initializeApp(context: Context): FirebaseApp = initializeApp(context, DEFAULT_APP_NAME)

        /** Starts the app of that name; one that already runs is returned as it is. */
        @Synchronized
        fun initializeApp(context: Context, name: String): FirebaseApp =
            apps.getOrPut(name) { FirebaseApp(context, name) }

        fun getInstance(): FirebaseApp = getInstance(DEFAULT_APP_NAME)

        @Synchronized
        fun getInstance(name: String): FirebaseApp =
            apps[name] ?: throw IllegalStateException("FirebaseApp $name is not initialized; call initializeApp first")
    }
}
