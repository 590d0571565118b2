package unnamed

/**
 * The order of search results: best match first, or newest first.
 */
enum class SearchSortType {
    RELEVANCE,
    MOST_RECENT
}
