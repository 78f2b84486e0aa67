package dev.brimelor.firebase.ai

/**
 * A model for Live API sessions, made by [FirebaseAI.liveModel].
 */
public class LiveGenerativeModel internal constructor(
    internal val android: com.google.firebase.ai.LiveGenerativeModel,
)
