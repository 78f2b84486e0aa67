/*
 * Immutable data class holding two nullable Long timestamps, compared by value.
 */
package dev.brimelor.firebase.auth

data class UserMetadata(
  val creationTimestamp: Long?,
  val lastSignInTimestamp: Long?,
)
