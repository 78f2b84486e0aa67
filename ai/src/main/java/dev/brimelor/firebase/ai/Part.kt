package dev.brimelor.firebase.ai

/**
 * One piece of a [Content]: text, inline data, a file, a function call or response, or code.
 */
public sealed interface Part
