/*
 * Lists image size choices, from SIZE_512 through SIZE_4K.
 */
package dev.brimelor.firebase.ai

enum class ImageSize {
    SIZE_512,

    SIZE_1K,

    SIZE_2K,

    SIZE_4K,
}
