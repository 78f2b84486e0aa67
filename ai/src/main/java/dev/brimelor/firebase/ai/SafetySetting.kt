package dev.brimelor.firebase.ai

/** Blocks content of [harmCategory] at or above [threshold]. */
data class SafetySetting(val harmCategory: HarmCategory, val threshold: HarmBlockThreshold)
