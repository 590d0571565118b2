/*
 * Models the screen states of a search as a closed set of cases, and every case except Loading
 * carries an optional SearchError.
 */
package unnamed

sealed class SearchState {

    data object Loading : SearchState()

    data class RecentSearches(
        val queries: List<String>,
        val error: SearchError?
    ) : SearchState()

    data class Initial(
        val error: SearchError?
    ) : SearchState()

    /**
     * This is the only case whose error defaults to null, so it can be built without one.
     */
    data class Empty(
        val error: SearchError? = null
    ) : SearchState()

    data class Items(
        val sortType: SearchSortType,
        val resultsCount: Int,
        val appendLoading: Boolean,
        val error: SearchError?,
        val isImproveSearchHintEnabled: Boolean
    ) : SearchState()
}
