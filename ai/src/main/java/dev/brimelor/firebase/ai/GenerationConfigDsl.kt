package dev.brimelor.firebase.ai

/** A DSL marker annotation for the generation config builders. */
@DslMarker
annotation class GenerationConfigDsl
