/*
 * Declares the feed entry point: a suspend call that returns a flow of auth-wrapped item lists for
 * a brand, plus a base URL setter. Its companion builds the implementation.
 */
package au.com.obvelix.pubapps.feed

import au.com.obvelix.pubapps.feed.data.FeedSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.FeedItem
import unnamed.TestAppContextHolder
import unnamed.FeedImpl

/**
 * High level entry point for fetching Feed content.
 */
interface Feed {
    suspend fun fetchFeed(brand: String): Flow<AuthResult<List<FeedItem>>>
    fun setBaseUrl(baseUrl: String)

    /**
     * createFeed throws IllegalArgumentException when TestAppContextHolder holds no context, and
     * it runs on Dispatchers.IO unless a dispatcher is passed.
     */
    companion object {
        /** Creates a [Feed] backed by the application context. */
        fun createFeed(
            baseUrl: String,
            source: FeedSource? = null,
            profile: String? = null,
            dispatcher: CoroutineDispatcher? = null
        ): Feed = FeedImpl(
            requireNotNull(TestAppContextHolder.getAppContext()),
            baseUrl,
            source,
            profile,
            dispatcher ?: Dispatchers.IO
        )
    }
}
