package dev.brimelor.firebase.firestore

/** Direction for query ordering. */
public enum class Direction {
    /** Ascending order (smallest to largest). */
    ASCENDING,

    /** Descending order (largest to smallest). */
    DESCENDING,
}
