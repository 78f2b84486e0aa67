package dev.brimelor.firebase.ai

/**
 * Types of the modalities of response data.
 */
public enum class ContentModality {
    /**
     * Text.
     */
    TEXT,

    /**
     * Image.
     */
    IMAGE,

    /**
     * Audio.
     */
    AUDIO,

    /**
     * Video.
     */
    VIDEO,

    /**
     * Document.
     */
    DOCUMENT,

    /**
     * Unspecified.
     */
    UNSPECIFIED
}
