package dev.brimelor.firebase.ai

/** A stretch of text in one part of a candidate's content. */
data class Segment(val partIndex: Int, val startIndex: Int, val endIndex: Int, val text: String)
