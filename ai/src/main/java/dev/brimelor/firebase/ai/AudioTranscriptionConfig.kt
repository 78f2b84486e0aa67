package dev.brimelor.firebase.ai

/** Asks for audio to be transcribed; it has no settings. */
class AudioTranscriptionConfig
