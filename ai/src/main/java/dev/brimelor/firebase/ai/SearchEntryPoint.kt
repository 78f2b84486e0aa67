package dev.brimelor.firebase.ai

/** The search suggestion to show beside a grounded answer, as rendered HTML. */
data class SearchEntryPoint(val renderedContent: String)
