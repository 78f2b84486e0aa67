@file:JvmName("LiveGenerationConfigKt")

package dev.brimelor.firebase.ai

/**
 * Creates a [LiveGenerationConfig] using a DSL builder.
 *
 * Example:
 * ```kotlin
 * val config = liveGenerationConfig {
 *     temperature = 0.9f
 * }
 * ```
 */
fun liveGenerationConfig(block: LiveGenerationConfigBuilder.() -> Unit): LiveGenerationConfig =
    LiveGenerationConfigBuilder().apply(block).build()
