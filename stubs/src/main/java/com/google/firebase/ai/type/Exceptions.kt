// Stand-in for the Firebase Android SDK: the errors a model call fails with.
package com.google.firebase.ai.type

abstract class FirebaseAIException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class PromptBlockedException(val response: GenerateContentResponse?, message: String) : FirebaseAIException(message)

class ResponseStoppedException(val response: GenerateContentResponse, message: String) : FirebaseAIException(message)

class InvalidAPIKeyException(message: String) : FirebaseAIException(message)

class QuotaExceededException(message: String) : FirebaseAIException(message)

class ServerException(message: String) : FirebaseAIException(message)

/** Marks members whose API may still change. */
@RequiresOptIn
annotation class PublicPreviewAPI
