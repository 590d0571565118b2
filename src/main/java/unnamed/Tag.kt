package unnamed

/**
 * A tag of a story: its name and description.
 */
data class Tag(val name: String, val description: String)
