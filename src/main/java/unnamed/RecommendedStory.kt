package unnamed

/**
 * A story recommended beside the article, known by its id.
 */
data class RecommendedStory(val id: Long)
