// Stand-in for the Firebase Android SDK: the base of its service errors.
package com.google.firebase

open class FirebaseException(message: String) : Exception(message)
