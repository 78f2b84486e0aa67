package dev.brimelor.firebase.ai

/** Plain text. */
public data class TextPart(public val text: String) : Part
