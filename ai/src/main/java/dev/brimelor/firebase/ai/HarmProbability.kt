/*
 * Grades harm probability from NEGLIGIBLE up to HIGH, with UNKNOWN listed first.
 */
package dev.brimelor.firebase.ai

enum class HarmProbability {
    UNKNOWN,
    NEGLIGIBLE,
    LOW,
    MEDIUM,
    HIGH,
}
