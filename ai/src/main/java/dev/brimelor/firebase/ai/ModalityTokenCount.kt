package dev.brimelor.firebase.ai

/** The tokens counted for one modality. */
data class ModalityTokenCount(val modality: ContentModality, val tokenCount: Int)
