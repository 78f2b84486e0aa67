/*
 * Enumerates the default, cache and server choices.
 */
package dev.brimelor.firebase.firestore

public enum class Source {
    DEFAULT,
    CACHE,
    SERVER,
}
