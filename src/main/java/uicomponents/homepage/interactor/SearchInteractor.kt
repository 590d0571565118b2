package uicomponents.homepage.interactor

import kotlinx.coroutines.flow.Flow
import unnamed.ApiResponse

interface SearchInteractor {

    /**
     * visitedList is a set, so a repeated entry counts only once.
     */
    fun search(query: String,
               sortType: ApiResponse,
               isSemantic: Boolean,
               visitedList: Set<Any>,
               stockResultsCallback: (Any) -> Unit,
               resultsCountCallback: (Any) -> Unit
    ): Flow<Any>

    fun getHistory(): List<String>

    fun setHistory(history: List<String>)
}
