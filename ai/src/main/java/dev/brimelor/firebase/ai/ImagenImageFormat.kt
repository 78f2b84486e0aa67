package dev.brimelor.firebase.ai

/**
 * The output image format of generated Imagen images. Use the factory functions to create one.
 */
@Deprecated(message = IMAGEN_DEPRECATION_MESSAGE)
sealed class ImagenImageFormat {
    /** PNG format. */
    data object Png : ImagenImageFormat()

    /**
     * JPEG format.
     *
     * @property compressionQuality an optional quality level (0–100).
     */
    data class Jpeg(val compressionQuality: Int? = null) : ImagenImageFormat() {
        /**
         * A null quality skips the check and is forwarded as null; a set value outside 0..100,
         * e.g. 101 or -1, throws IllegalArgumentException when constructed.
         */
        init {
            if (compressionQuality != null) {
                require(compressionQuality in 0..100) { "compressionQuality must be between 0 and 100, was $compressionQuality" }
            }
        }
    }

    /**
     * The factories return the base type, so callers need not name Png or Jpeg.
     */
    companion object {
        /** Creates a PNG output format. */
        fun png(): ImagenImageFormat = Png

        /**
         * Creates a JPEG output format.
         *
         * @param compressionQuality an optional quality level (0–100).
         */
        fun jpeg(compressionQuality: Int? = null): ImagenImageFormat = Jpeg(compressionQuality)
    }
}
