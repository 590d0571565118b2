/*
 * Fetches one section's assets from remote services and shapes each response into a SectionAsset.
 * getRemote requires params and hands them to fetchSection. fetchSection uses the section's query
 * type to pick a loader from loadersByType, runs it, and then stamps the section name onto the
 * result. Each loader builds a request from queryBuilder and environment, calls api, and maps the
 * reply into a SectionAsset. getKey gives the base class the section path, falling back to an
 * empty key.
 */
package uicomponents.homepage.repository

import android.net.Uri
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Single
import java.net.URLEncoder
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.core.repository.remote.Api
import uicomponents.core.repository.remote.Operations
import uicomponents.model.Asset
import uicomponents.model.AssetFactory
import uicomponents.model.ContentFeed
import uicomponents.model.Edge
import uicomponents.model.LatestNewsPayload
import uicomponents.model.SectionAsset
import uicomponents.model.StoriesEdge
import uicomponents.model.TagByPublicIdQuery
import uicomponents.model.apifront.LatestStoriesEdge
import uicomponents.model.apifront.PageByNavigationPathQuery
import uicomponents.model.more.IASection
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.utils.gson

class SectionFeedRepository(newsFeedDao: NewsFeedDao,
    val api: Api,
    val environment: Environment,
    val queryBuilder: QueryBuilder) : SectionDataProvider(newsFeedDao) {

    /**
     * Values are bound function references that share the (SectionFeedInfo, IASection) ->
     * Single<SectionAsset> shape, so fetchSection can call any of them the same way. A null query
     * type, or a type not listed here, makes requireNotNull throw IllegalArgumentException before
     * any request is made.
     */
    val loadersByType = mapOf(
            "RestContentQuery" to ::fetchRestSection,
            "CategoryContentQuery" to ::fetchPageSection,
            "TagContentQuery" to ::fetchTagSection,
            "LatestContentQuery" to ::fetchLatestSection
    )

    data class QueryParams(val sectionFeedInfo : SectionFeedInfo, val section: IASection)

    /**
     * A null params throws IllegalArgumentException instead of producing a key.
     */
    override fun getKey(params : QueryParams?): String = requireNotNull(params).section.path ?: ""

    /**
     * Whatever sectionGroup a loader sets is overwritten afterwards by applySectionGroup. For
     * example, mapLatestFeed's fixed "Saved Articles" becomes the section name.
     */
    override fun getRemote(params: QueryParams?): Single<SectionAsset> = requireNotNull(params).fetchSection()

    // There are four types of query:
    // RestContentQuery, CategoryContentQuery, TagContentQuery, LatestContentQuery
    private fun QueryParams.fetchSection(): Single<SectionAsset> =
        requireNotNull(loadersByType[section.query?.type])(sectionFeedInfo, section).map { applySectionGroup(section, it) }

    // 1. RestContentQuery
    private fun fetchRestSection(sectionFeedInfo : SectionFeedInfo, section: IASection) : Single<SectionAsset> {
        // The whole path is encoded as a single component, so slashes become %2F. For example,
        // "news/world" becomes "news%2Fworld". A null path encodes to an empty string.
        val encodedPath = URLEncoder.encode(section.path ?: "", "UTF-8")
        // Plain concatenation with no separator, so the endpoint and the info path must already
        // end where the encoded path begins.
        val restEndpoint = environment.endpoint + sectionFeedInfo.path + encodedPath

        return api.getHeadlines(restEndpoint)
                .map { feed -> mapRestFeed(feed) }
    }

    private fun mapRestFeed(feed : ContentFeed) : SectionAsset {
        val assets = feed.contentUnitGroups.flatMap { it.contentUnits }
        // Returns the first content unit across all groups in order. If there are no units at all,
        // indexing throws IndexOutOfBoundsException inside map, and the Single errors.
        return assets[0]
    }

    // Category index query (AssetsConnectionByNavigationPath), not registered in loadersByType
    private fun fetchCategorySection(sectionFeedInfo : SectionFeedInfo, section: IASection) : Single<SectionAsset> {
        // Count and sinceID are passed through as nullable, with no defaults applied here.
        val assetQuery = queryBuilder.categoryIndexQuery(section.path ?: "", section.query?.assetsCount, section.query?.sinceID)

        return api.getCategoryHeadlines(environment.getGraphQLEndpoint(Operations.AssetsConnectionByNavigationPath.operationName), assetQuery)
                .map { it.data!!.assetsConnectionByNavigationPath }
    }

    // 3. TagContentQuery
    private fun fetchTagSection(sectionFeedInfo: SectionFeedInfo, section: IASection) : Single<SectionAsset> {
        // A missing query or tagId throws IllegalArgumentException before any request is sent.
        val query = queryBuilder.tagByPublicId(section.path ?: "", section.query?.assetsCount, section.query?.sinceID, requireNotNull(section.query?.tagId)).build()
        // Variables are sent as raw JSON text here, while fetchLatestSection percent-encodes them.
        val  params = mapOf("query" to "graphql/tagByPublicId.gql",
                            "variables" to gson.toJson(query.variables))
        
        return api.getTagByPublicId(environment.getGraphQLEndpoint(Operations.TagByPublicId.operationName), params)
                .map { container -> mapTagFeed(section, container) }
    }

    private fun mapTagFeed(section: IASection, container: GraphContainer<TagByPublicIdQuery>) : SectionAsset {
        // A null data throws NullPointerException. A null tag yields a null pageInfo and an empty
        // asset list.
        val latestStoriesConnection = container.data!!.tagByPublicId.tag?.latestStoriesConnection
        return SectionAsset().apply {
            pageInfo = latestStoriesConnection?.pageInfo
            key = section.path ?: ""
            sectionGroup = section.name
            assets = (latestStoriesConnection?.edges)?.let {
                filterAfrStoriesEdges(it).map { edge -> AssetFactory.fromTagAssetElement(edge.node, section.path ?: "")
                } } ?: listOf<Asset>()
        }

    }

    fun filterAfrStoriesEdges(edges: List<StoriesEdge>) : List<StoriesEdge> {
        // Edges whose node type is exactly "URL" (case-sensitive) are dropped only when isAFR is
        // set; otherwise every edge is kept.
        return edges.filterNot { UiComponents.uicConfig.isAFR && it.node.type.equals("URL", ignoreCase = false) }
    }

    // 4. LatestContentQuery
    private fun fetchLatestSection(sectionFeedInfo: SectionFeedInfo, section: IASection): Single<SectionAsset> {
        // Defaults to 20 assets and an empty sinceID when the section's query leaves them unset.
        val query = queryBuilder.latestNewsQuery(section.query?.assetsCount ?: 20, section.query?.sinceID ?: "",listOf()).build()
        // Uri.encode percent-encodes the JSON before it goes into the parameter map.
        val encodedVariables = Uri.encode(gson.toJson(query.variables))
        val params = mapOf("query" to "graphql/latestnews.gql",
                "variables" to encodedVariables)
        // The endpoint is requested without an operation name, unlike the other GraphQL loaders.
        return api.findLatest(environment.getGraphQLEndpoint(), params).map(::mapLatestFeed)
    }

    private fun mapLatestFeed(container: GraphContainer<LatestNewsPayload>): SectionAsset {
        val assetsConnectionByCriteria = container.data!!.assetsConnectionByCriteria
        return SectionAsset().apply {
            pageInfo = assetsConnectionByCriteria.pageInfo
            // Key and group are fixed, regardless of which section asked for them.
            key = "/savedArticles"
            sectionGroup =  "Saved Articles"
            assets = filterAfrEdges(assetsConnectionByCriteria.edges).map { it.node }
        }
    }

    fun filterAfrEdges(edges: List<Edge>) : List<Edge> {
        // Same rule as filterAfrStoriesEdges, but it checks the node's assetType.
        return edges.filterNot { UiComponents.uicConfig.isAFR && it.node.assetType.equals("URL", ignoreCase = false) }
    }

    // 2. CategoryContentQuery (PageByNavigationPathQuery)
    private fun fetchPageSection(sectionFeedInfo: SectionFeedInfo, section: IASection): Single<SectionAsset> {
        val assetQuery = queryBuilder.pageByNavigationPathQuery(section.path ?: "", section.query?.assetsCount, section.query?.sinceID)
        // The builder is built here, so only its variables are serialized into the params.
        val  params = mapOf("query" to "graphql/pageByNavigationPath.gql",
                "variables" to gson.toJson(assetQuery.build().variables))

        // mapPageFeed returns a function that captures the section, which is then applied to each
        // container.
        return api.getPageByNavigationPath(environment.getGraphQLEndpoint(Operations.PageByNavigationPath.operationName), params)
                .map { container -> mapPageFeed(section)(container) }
    }

    // Uses the first unit of the first group when present, otherwise the latest stories
    private fun mapPageFeed(section: IASection) : (GraphContainer<PageByNavigationPathQuery>) -> SectionAsset = { container->
        val latestStoriesConnection = container.data!!.pageByNavigationPath.page?.latestStoriesConnection
        val assets = container.data!!.pageByNavigationPath.page?.content?.groups?.firstOrNull()?.content?.units?.firstOrNull()?.content?.assets
        val list = (assets?.map { it -> AssetFactory.fromAssetElement(it, section.path ?: "") } ?: (latestStoriesConnection?.edges?.let(::filterAfrLatestEdges))?.map { edge -> AssetFactory.fromAssetElement(edge.node, section.path ?: "") }
        ?: listOf<Asset>())
        SectionAsset().apply {
            // The asset list comes from the first unit of the first group whenever that list is
            // non-null, even if it is empty. Only a null there falls back to the filtered
            // latest-story edges, and then to an empty list. pageInfo always comes from
            // latestStoriesConnection, whichever source filled the list.
            pageInfo = latestStoriesConnection?.pageInfo
            key = section.path ?: ""
            sectionGroup = section.name
            this.assets = list
        }
    }

    fun filterAfrLatestEdges(edges: List<LatestStoriesEdge>) : List<LatestStoriesEdge>{
        return edges.filterNot { UiComponents.uicConfig.isAFR && it.node.type.equals("URL", ignoreCase = false) }
    }

    private fun applySectionGroup(section : IASection, sectionAsset: SectionAsset) : SectionAsset {
        return sectionAsset.apply{
            // Mutates and returns the same instance the loader produced.
            this.sectionGroup = section.name
        }
    }
}
