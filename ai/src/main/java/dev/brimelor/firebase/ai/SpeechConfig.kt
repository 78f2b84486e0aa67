package dev.brimelor.firebase.ai

/** The voice a live model speaks with. */
data class SpeechConfig(val voiceName: String)
