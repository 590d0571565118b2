package unnamed

/**
 * The search waiting to be logged: started by a typed or recent search or a new sort, completed
 * with the query and sort it ran with and the number of results the paging source reported.
 */
data class SearchEvent(
    val query: String? = null,
    val sortType: SearchSortType? = null,
    val isRecentSearch: Boolean? = null,
    val resultsCount: Int? = null,
) {
    /**
     * True once a started search has its query and its count, the point at which it is logged.
     */
    fun isSearchEvent(): Boolean = isRecentSearch != null && query != null && resultsCount != null
}
