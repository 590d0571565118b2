package unnamed

/**
 * An author of a story.
 */
data class Author(val id: String, val name: String)
