// Stand-in for the Firebase Android SDK: a point in time as Firestore stores it.
package com.google.firebase

data class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {
    override fun compareTo(other: Timestamp): Int = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })
}
