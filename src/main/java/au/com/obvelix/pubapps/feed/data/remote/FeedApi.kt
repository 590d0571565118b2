/*
 * Declares the Retrofit GET call for a feed page and lazily builds one shared FeedApi.
 * Double-checked locking on a volatile field ensures that concurrent first callers produce a
 * single instance.
 */
package au.com.obvelix.pubapps.feed.data.remote

import android.content.Context
import au.com.obvelix.pubapps.core.network.cookies.Cookies
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import okhttp3.Interceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url
import uicomponents.model.apifront.PageByNavigationPathQuery as FeedPageData
import unnamed.configure

interface FeedApi {

    /**
     * Each call takes its request URL from the url argument, and every entry in the query map
     * becomes a query parameter.
     */
    @GET
    suspend fun getFeedByPath(
        @Url url: String,
        @QueryMap query: Map<String, String>
    ): Response<GraphResult<FeedPageData>>

    companion object {
        @Volatile
        private var cachedApi: FeedApi? = null

        fun createApi(
            context: Context,
            baseUrl: String,
            cookies: Cookies? = null,
            vararg interceptors: Interceptor
        ): FeedApi {
            // After the first build, later calls return the cached instance and ignore their
            // context, base URL, cookies and interceptors.
            return cachedApi ?: synchronized(this) {
                cachedApi ?: Retrofit.Builder()
                    .configure(baseUrl, context, cookies ?: Cookies.create(), *interceptors)
                    .build()
                    .create(FeedApi::class.java)
                    .also { cachedApi = it }
            }
        }
    }
}
