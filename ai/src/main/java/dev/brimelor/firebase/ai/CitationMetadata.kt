package dev.brimelor.firebase.ai

/** The sources cited by a candidate. */
data class CitationMetadata(val citations: List<Citation> = emptyList())
