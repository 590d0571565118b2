package unnamed

/**
 * A resource of a story: its type and its data.
 */
data class Element(val type: String, val data: Map<String, Any>)
