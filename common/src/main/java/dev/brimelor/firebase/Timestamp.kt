package dev.brimelor.firebase

/**
 * A point in time: whole [seconds] since the Unix epoch and the [nanoseconds] within that second.
 */
public data class Timestamp(val seconds: Long, val nanoseconds: Int)
