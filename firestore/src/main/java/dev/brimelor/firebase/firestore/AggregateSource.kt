package dev.brimelor.firebase.firestore

/** Source for aggregate query execution. */
public enum class AggregateSource {
    /** Reads the aggregate result from the server. */
    SERVER,
}
