package dev.brimelor.firebase.ai

/** How likely content is to cause harm of a category, and whether it was blocked for it. */
data class SafetyRating(val category: HarmCategory, val probability: HarmProbability, val blocked: Boolean = false)
