/*
 * Loads search results page by page as a Paging source: each load builds the query's variables
 * from the key and load size, posts them with the search document to the GraphQL endpoint and
 * waits on the Rx result. An answer with a next page gives its end cursor as the next key. Errors
 * other than cancellation become an error page after onFailure runs, and the callbacks report the
 * total to the caller.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.remote.Api
import uicomponents.core.repository.remote.Operations
import uicomponents.model.Asset

/**
 * Pages of the content service's search, keyed by the answer's end cursor. onSuccess gets the
 * total number of results, onFailure the error of a failed page, onComplete the total once the
 * last page has loaded.
 */
class SearchPagingSource(
    private val environment: Environment,
    private val api: Api,
    private val queryBuilder: QueryBuilder,
    private val query: String,
    private val pageSize: Int,
    private val sortType: SearchSortType,
    private val semantic: Boolean,
    private val onSuccess: ((Int) -> Unit)?,
    private val onFailure: ((Throwable) -> Unit)?,
    private val onComplete: ((Int) -> Unit)?,
) : PagingSource<String, Asset>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Asset> =
        try {
            // A null key, as on the first load, asks for the first page; params.loadSize can
            // differ from pageSize between loads.
            val variables = queryBuilder.searchQuery(query, params.loadSize, params.key, sortType.name, semantic).build().variables
            val search = api.search(
                environment.getGraphQLEndpoint(Operations.Search.operationName),
                mapOf("query" to "graphql/search.gql", "variables" to Gson().toJson(variables))
            ).await().data?.publicSearch
            // Runs on every loaded page, not once per search; a missing answer reports zero.
            onSuccess?.invoke(search?.totalCount ?: 0)
            val nextKey = search?.pageInfo?.takeIf { it.hasNextPage }?.endCursor
            // With no page info or no next page the key is null, which ends paging and reports the
            // total once.
            if (nextKey == null) onComplete?.invoke(search?.totalCount ?: 0)
            // The previous key is null, so the list only grows forward.
            LoadResult.Page(search?.assets.orEmpty(), null, nextKey)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling a load does not show up as a failed page.
            throw e
        } catch (e: Exception) {
            onFailure?.invoke(e)
            LoadResult.Error(e)
        }

    /**
     * A refresh always starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Asset>): String? = null
}
