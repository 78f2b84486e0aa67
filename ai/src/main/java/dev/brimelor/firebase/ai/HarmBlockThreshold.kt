package dev.brimelor.firebase.ai

/**
 * Harm-probability thresholds for blocking, listed from the strictest setting down to blocking
 * turned off.
 */
enum class HarmBlockThreshold {
    /** Blocks content with low or higher harm probability. */
    LOW_AND_ABOVE,

    /** Blocks content with medium or higher harm probability. */
    MEDIUM_AND_ABOVE,

    /** Threshold is set to restrict only blatantly harmful content. */
    ONLY_HIGH,

    /** Name to specify no threshold. */
    NONE,

    /** Name to specify that blocking is turned off. */
    OFF,
}
