/*
 * Both fields default to null, so either image setting may be omitted.
 */
package dev.brimelor.firebase.ai

data class ImageConfig(val aspectRatio: AspectRatio? = null, val imageSize: ImageSize? = null)
