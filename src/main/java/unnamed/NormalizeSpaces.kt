package unnamed

/**
 * Collapses each run of spaces and tabs into one space; line breaks stay.
 */
fun String.normalizeSpaces(): String = replace(Regex("[ \\t\\u00A0]+"), " ")
