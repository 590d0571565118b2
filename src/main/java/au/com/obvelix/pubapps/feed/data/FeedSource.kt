/*
 * Defines the data source that yields a brand's feed. Its factory wires the implementation from a
 * URL source, a Retrofit API, the app's package root name and a query builder that reads GraphQL
 * text from the app's assets.
 */
package au.com.obvelix.pubapps.feed.data

import android.content.Context
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.utils.data.DataSource
import au.com.obvelix.pubapps.feed.data.remote.FeedApi
import au.com.obvelix.pubapps.feed.data.remote.FeedQueryBuilder
import unnamed.FeedSourceImpl
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.FeedItem
import unnamed.packageRootName

interface FeedSource : DataSource {

    suspend fun fetchFeed(brand: String): Flow<AuthResult<List<FeedItem>>>

    companion object {
        /** Creates a [FeedSource] using the supplied [context]. */
        fun createSource(
            context: Context,
            baseUrl: String,
            urlSource: UrlSource,
            profile: String?,
            api: FeedApi?
        ): FeedSource {
            // When no api is injected, the process-wide FeedApi from createApi is reused, so the
            // base URL of the first build applies.
            return FeedSourceImpl(
                urlSource,
                api ?: FeedApi.createApi(context, baseUrl),
                context.packageRootName,
                FeedQueryBuilder(context)
            )
        }
    }
}
