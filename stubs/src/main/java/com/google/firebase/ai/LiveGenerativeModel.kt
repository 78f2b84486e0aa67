// Stand-in for the Firebase Android SDK: a live model, which here only holds what it was built with.
package com.google.firebase.ai

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.LiveGenerationConfig
import com.google.firebase.ai.type.Tool

class LiveGenerativeModel internal constructor(
    val modelName: String,
    val generationConfig: LiveGenerationConfig?,
    val tools: List<Tool>?,
    val systemInstruction: Content?,
)
