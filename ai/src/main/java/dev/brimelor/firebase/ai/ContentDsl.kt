package dev.brimelor.firebase.ai

/**
 * Marker annotation for content DSL scope
 */
@DslMarker
annotation class ContentDsl
