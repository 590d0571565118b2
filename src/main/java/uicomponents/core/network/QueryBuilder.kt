/*
 * Turns caller arguments into GraphQL request containers, each keyed by an operation name from
 * Operations plus named variables. Optional arguments are added only when present, so a missing
 * page size or cursor leaves that variable out of the request rather than sending null. Methods
 * that return QueryContainerBuilder leave building to the caller, who may add more before calling
 * build(); the others build at once. Only paywallRuleQuery sets a query asset path.
 */
package uicomponents.core.network

import io.github.wax911.library.model.request.QueryContainer
import io.github.wax911.library.model.request.QueryContainerBuilder
import uicomponents.core.repository.remote.Operations

/**
 * Builds the GraphQL requests of the content service: the operation name and the variables of
 * each query in assets/graphql.
 */
class QueryBuilder {

    /**
     * Returns the builder unbuilt, so the caller must call build() before the request is sent.
     */
    fun appConfigQuery(env: String): QueryContainerBuilder =
        QueryContainerBuilder()
            .setOperationName(Operations.MobileAppConfig.operationName)
            .putVariable("env", env)

    /**
     * The platform is fixed to "android", and unlike every other method here this one also sets
     * the query file path.
     */
    fun paywallRuleQuery(): QueryContainer =
        QueryContainerBuilder()
            .setQuery("graphql/paywall.gql")
            .setOperationName(Operations.MobileAppClientPaywall.operationName)
            .putVariable("platform", "android")
            .build()

    /**
     * count maps to "first" and sinceId to "after". For example, count=20 with sinceId=null sends
     * only navigationPath and first.
     */
    fun categoryIndexQuery(path: String, count: Int?, sinceId: String?): QueryContainer =
        QueryContainerBuilder()
            .setOperationName(Operations.AssetsConnectionByNavigationPath.operationName)
            .putVariable("navigationPath", path)
            .apply { count?.let { putVariable("first", it) } }
            .apply { sinceId?.let { putVariable("after", it) } }
            .build()

    fun tagByPublicId(path: String, count: Int?, sinceId: String?, tagId: String): QueryContainerBuilder =
        QueryContainerBuilder()
            .setOperationName(Operations.TagByPublicId.operationName)
            .putVariable("publicId", tagId)
            .putVariable("path", path)
            .apply { count?.let { putVariable("first", it) } }
            .apply { sinceId?.let { putVariable("after", it) } }

    /**
     * Here an empty sinceId, not null, means the first page, and an empty types list sends no
     * "types" filter. "first" is always sent.
     */
    fun latestNewsQuery(count: Int, sinceId: String, types: List<String>): QueryContainerBuilder =
        QueryContainerBuilder()
            .setOperationName(Operations.AssetsConnectionByCriteria.operationName)
            .putVariable("first", count)
            .apply { if (sinceId.isNotEmpty()) putVariable("after", sinceId) }
            .apply { if (types.isNotEmpty()) putVariable("types", types) }

    /**
     * The path is wrapped in a nested "input" map instead of being sent as a top-level variable.
     */
    fun pageByNavigationPathQuery(path: String, count: Int?, sinceId: String?): QueryContainerBuilder =
        QueryContainerBuilder()
            .setOperationName(Operations.PageByNavigationPath.operationName)
            .putVariable("input", mapOf("navigationPath" to path))
            .apply { count?.let { putVariable("first", it) } }
            .apply { sinceId?.let { putVariable("after", it) } }

    /**
     * A null pageToken omits "after", which asks for the first page of posts.
     */
    fun liveArticlePostsQuery(publicId: String, count: Int, pageToken: String?): QueryContainer =
        QueryContainerBuilder()
            .setOperationName(Operations.LiveArticlePosts.operationName)
            .putVariable("publicId", publicId)
            .putVariable("first", count)
            .apply { pageToken?.let { putVariable("after", it) } }
            .build()

    fun assetByPublicIdQuery(publicId: String): QueryContainer =
        QueryContainerBuilder()
            .setOperationName(Operations.AssetByPublicId.operationName)
            .putVariable("publicId", publicId)
            .build()

    /**
     * sort and semantic are always sent, and only the cursor "after" is optional.
     */
    fun searchQuery(query: String, count: Int, after: String?, sort: String, semantic: Boolean): QueryContainerBuilder =
        QueryContainerBuilder()
            .setOperationName(Operations.Search.operationName)
            .putVariable("query", query)
            .putVariable("first", count)
            .putVariable("sort", sort)
            .putVariable("semantic", semantic)
            .apply { after?.let { putVariable("after", it) } }

    fun puzzlesByDateQuery(date: String): QueryContainerBuilder =
        QueryContainerBuilder()
            .setOperationName(Operations.PuzzlesByDate.operationName)
            .putVariable("date", date)
}
