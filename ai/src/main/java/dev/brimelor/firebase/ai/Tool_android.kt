/*
 * Converts this library's tool, function-declaration, schema and tool-config values into the
 * matching Firebase Android SDK types. The conversion is recursive: a function-declarations tool
 * converts each declaration, each declaration converts its parameter schemas, and each schema
 * converts its nested items and properties. ToolConfig conversion hands off to the
 * function-calling and retrieval converters and passes null through for any part that is absent.
 */
package dev.brimelor.firebase.ai

import com.google.firebase.ai.type.FunctionCallingConfig as AndroidFunctionCallingConfig
import com.google.firebase.ai.type.FunctionDeclaration as AndroidFunctionDeclaration
import com.google.firebase.ai.type.LatLng as AndroidLatLng
import com.google.firebase.ai.type.RetrievalConfig as AndroidRetrievalConfig
import com.google.firebase.ai.type.Schema as AndroidSchema
import com.google.firebase.ai.type.Tool as AndroidTool
import com.google.firebase.ai.type.ToolConfig as AndroidToolConfig
import com.google.firebase.ai.type.retrievalConfig

internal fun Tool.toAndroid(): AndroidTool =
    when (this) {
        is Tool.FunctionDeclarations ->
            AndroidTool.functionDeclarations(declarations.map { it.toAndroid() })

        is Tool.GoogleSearch -> AndroidTool.googleSearch()

        is Tool.UrlContext -> AndroidTool.urlContext()

        is Tool.CodeExecution -> AndroidTool.codeExecution()

        is Tool.GoogleMaps -> AndroidTool.googleMaps()
    }

internal fun FunctionDeclaration.toAndroid(): AndroidFunctionDeclaration =
    AndroidFunctionDeclaration(
        name,
        description,
        parameters.mapValues { it.value.toAndroid() },
        optionalParameters,
    )

internal fun Schema.toAndroid(): AndroidSchema =
    when (type) {
        // A non-null enumValues list produces an enumeration schema; otherwise a plain string
        // schema is built.
        SchemaType.STRING ->
            enumValues
                ?.let { AndroidSchema.enumeration(it, description, nullable) }
                ?: AndroidSchema.str(description, nullable)

        // Only the exact format "int64" yields a long schema; any other format, including null,
        // falls back to int.
        SchemaType.INTEGER ->
            when (format) {
                "int64" -> AndroidSchema.numLong(description, nullable)
                else -> AndroidSchema.numInt(description, nullable)
            }

        // Only the format "float" selects a float schema; every other value, including null, gives
        // double.
        SchemaType.NUMBER ->
            when (format) {
                "float" -> AndroidSchema.numFloat(description, nullable)
                else -> AndroidSchema.numDouble(description, nullable)
            }

        SchemaType.BOOLEAN ->
            AndroidSchema.boolean(description, nullable)

        SchemaType.ARRAY ->
            AndroidSchema.array(
                items?.toAndroid() ?: AndroidSchema.str(),
                description,
                nullable,
            )

        SchemaType.OBJECT -> {
            val androidProps = properties?.mapValues { it.value.toAndroid() } ?: emptyMap()
            // Optional keys are the property keys missing from requiredProperties, so properties
            // {a, b} with required [a] gives optional [b]. A null required list makes every key
            // optional, and null properties give an empty map and no optional keys.
            val optionalKeys =
                properties?.keys?.filter { it !in (requiredProperties ?: emptyList()) }
                    ?: emptyList()
            AndroidSchema.obj(
                androidProps,
                optionalKeys,
                description,
                nullable,
            )
        }
    }

internal fun ToolConfig.toAndroid(): AndroidToolConfig {
    return AndroidToolConfig(
        functionCallingConfig?.toAndroid(),
        retrievalConfig?.toAndroid(),
    )
}

internal fun RetrievalConfig.toAndroid(): AndroidRetrievalConfig =
    retrievalConfig {
        // The this@toAndroid label reads this receiver's fields, because inside the builder the
        // bare names latLng and languageCode refer to the builder. Only non-null values are set.
        this@toAndroid.latLng?.let { latLng = AndroidLatLng(it.latitude, it.longitude) }
        this@toAndroid.languageCode?.let { languageCode = it }
    }

internal fun FunctionCallingConfig.toAndroid(): AndroidFunctionCallingConfig =
    when (mode) {
        FunctionCallingMode.AUTO ->
            AndroidFunctionCallingConfig.auto()

        FunctionCallingMode.ANY -> {
            // A null name list calls the no-argument any(); any non-null list, even an empty one,
            // is passed on unchanged.
            allowedFunctionNames?.let { names ->
                AndroidFunctionCallingConfig.any(names)
            } ?: AndroidFunctionCallingConfig.any()
        }

        FunctionCallingMode.NONE ->
            AndroidFunctionCallingConfig.none()
    }
