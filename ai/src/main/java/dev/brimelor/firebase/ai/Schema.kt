package dev.brimelor.firebase.ai

/**
 * The shape of a value: format refines INTEGER ("int64") and NUMBER ("float"), enumValues makes a
 * STRING an enumeration, items describes ARRAY elements and properties the fields of an OBJECT.
 */
data class Schema(
    val type: SchemaType,
    val description: String? = null,
    val nullable: Boolean = false,
    val format: String? = null,
    val enumValues: List<String>? = null,
    val items: Schema? = null,
    val properties: Map<String, Schema>? = null,
    val requiredProperties: List<String>? = null,
)
