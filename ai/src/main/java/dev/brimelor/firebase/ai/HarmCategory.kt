/*
 * Lists harm categories, including UNKNOWN and four categories prefixed IMAGE_.
 */
package dev.brimelor.firebase.ai

enum class HarmCategory {
    UNKNOWN,
    HARASSMENT,
    HATE_SPEECH,
    SEXUALLY_EXPLICIT,
    DANGEROUS_CONTENT,
    CIVIC_INTEGRITY,
    IMAGE_HATE,
    IMAGE_DANGEROUS_CONTENT,
    IMAGE_HARASSMENT,
    IMAGE_SEXUALLY_EXPLICIT,
}
