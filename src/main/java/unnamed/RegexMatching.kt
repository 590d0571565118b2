package unnamed

/**
 * True when any of the patterns is found in this string.
 */
fun String.matchesAnyRegex(patterns: List<String>): Boolean =
    patterns.any { Regex(it).containsMatchIn(this) }
