package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.feed.Feed
import au.com.obvelix.pubapps.feed.data.FeedSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * The Feed library's entry point: fetches through the given source, or one built over the base URL,
 * which setBaseUrl may change later.
 */
internal class FeedImpl(
    context: Context,
    private var baseUrl: String,
    source: FeedSource?,
    profile: String?,
    private val dispatcher: CoroutineDispatcher,
) : Feed {

    private val source = source ?: FeedSource.createSource(context, baseUrl, UrlSource { baseUrl }, profile, null)

    override suspend fun fetchFeed(brand: String): Flow<AuthResult<List<FeedItem>>> =
        source.fetchFeed(brand).flowOn(dispatcher)

    override fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }
}
