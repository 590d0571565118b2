/*
 * Fetches the audience feed's home page over GraphQL and maps its latest stories to FeedItem
 * values. fetchFeed builds the endpoint from the current base URL each time the flow is collected
 * and runs the query for the brand. It then emits one Success, or one Failure if anything upstream
 * throws.
 */
package unnamed

import au.com.obvelix.pubapps.core.network.graphql.getDataOrThrow
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.feed.data.FeedSource
import au.com.obvelix.pubapps.feed.data.remote.FeedApi
import au.com.obvelix.pubapps.feed.data.remote.FeedQueryBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import uicomponents.model.apifront.AssetElement

/**
 * Reads the audience feed's home page (pageByNavigationPath at "/") and maps its latest stories to
 * feed items; a failed call ends the flow with a Failure.
 */
internal class FeedSourceImpl(
    private val urlSource: UrlSource,
    private val api: FeedApi,
    private val packageRoot: String,
    private val queryBuilder: FeedQueryBuilder,
) : FeedSource {

    override suspend fun fetchFeed(brand: String): Flow<AuthResult<List<FeedItem>>> = flow<AuthResult<List<FeedItem>>> {
        // Trailing slashes are trimmed before the path is appended, so a base of "host/" or "host"
        // both give "host/graphql".
        val url = "${urlSource.resolveBaseUrl().trimEnd('/')}/graphql"
        val data = api.getFeedByPath(url, queryBuilder.buildQuery(HOME_PATH, brand, "")).getDataOrThrow()
        // Any missing level of the response yields an empty list, which is still emitted as a
        // success.
        val assets = data?.pageByNavigationPath?.page?.latestStoriesConnection?.edges.orEmpty().map { it.node }
        emit(successOf(assets.map { it.toFeedItem() }))
    }.catch { emit(failureOf(it)) }

    private fun AssetElement.toFeedItem(): FeedItem {
        // Only crops that have a media id enter the map, keyed by crop name; a story with just a
        // square mediaId "m1" gets {square1x1=m1}.
        val crops = listOfNotNull(
            images?.landscape16x9?.mediaId?.let { "landscape16x9" to it },
            images?.landscape3x2?.mediaId?.let { "landscape3x2" to it },
            images?.portrait2x3?.mediaId?.let { "portrait2x3" to it },
            images?.square1x1?.mediaId?.let { "square1x1" to it },
        ).toMap()
        val canonical = urls.canonical
        return FeedItem(
            articleId = publicId,
            title = headlines.headline,
            type = type,
            label = overview?.label,
            caption = category.name,
            imageUrls = crops,
            converted = FeedItem.Converted(canonical?.brand?.key, canonical?.path),
        )
    }

    private companion object {
        const val HOME_PATH = "/"
    }
}
