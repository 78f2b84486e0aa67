package dev.brimelor.firebase.ai

/**
 * Case-insensitive; each alternative captures its digits in its own group, so only one group is
 * filled per match.
 */
private val httpStatusMarkerRegex =
    Regex(
        pattern =
            "(?i)(?:" +
                "HTTP[/\\s]*(?:\\d\\.\\d\\s+)?(\\d{3})|" +
                "status(?:\\s*code)?\\s*[:=]?\\s*(\\d{3})|" +
                "(?:error\\s*)?code\\s*[:=]?\\s*(\\d{3})|\\((\\d{3})\\)" +
            ")"
    )

/**
 * Best-effort HTTP status extraction from free-form error text. Takes the first three-digit code found next to
 * an HTTP, status or code marker, or in parentheses, and returns it only if it lies in the 4xx-5xx range.
 */
internal fun parseHttpStatusFromMessage(message: String?): Int? {
    if (message.isNullOrEmpty()) return null
    val match = httpStatusMarkerRegex.find(message) ?: return null

    for (i in 1..match.groupValues.lastIndex) {
        val code = match.groupValues[i]
        // When the first marker holds a code outside 400-599, such as "HTTP 200", the result is
        // null and later markers are not searched.
        if (code.isNotEmpty()) return code.toIntOrNull()?.takeIf { it in 400 until 600 }
    }

    return null
}
