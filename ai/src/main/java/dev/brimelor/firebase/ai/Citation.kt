package dev.brimelor.firebase.ai

/** A source cited for the text between startIndex and endIndex of a candidate. */
data class Citation(val startIndex: Int, val endIndex: Int, val uri: String? = null, val license: String? = null)
