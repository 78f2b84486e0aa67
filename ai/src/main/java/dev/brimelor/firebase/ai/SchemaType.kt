package dev.brimelor.firebase.ai

/** The type of value a [Schema] describes. */
enum class SchemaType {
    STRING,
    INTEGER,
    NUMBER,
    BOOLEAN,
    ARRAY,
    OBJECT,
}
