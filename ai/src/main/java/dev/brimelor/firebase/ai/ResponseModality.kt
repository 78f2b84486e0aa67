package dev.brimelor.firebase.ai

/** The modality of a live model's answers. */
enum class ResponseModality {
    TEXT,
    IMAGE,
    AUDIO,
}
