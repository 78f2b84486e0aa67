package dev.brimelor.firebase.ai

/** AUTO lets the model choose, ANY makes it call a function, NONE stops it calling any. */
enum class FunctionCallingMode {
    AUTO,
    ANY,
    NONE,
}
