/*
 * Fetches podcast episodes, playlists and programs from a GraphQL service over Retrofit, and
 * exposes them through the PodcastsSource interface. Each method builds a QueryBuilder of
 * variables and calls the matching PodcastApi method with the shared, lazily resolved endpoint. On
 * success it unwraps the nested response data. On an unsuccessful response the error body is
 * logged and the method returns null, so null covers both failures and absent data. The two
 * slug-based lookups use an external id when one is given and fall back to slugs only when that id
 * is null or blank.
 */
package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.cookies.Cookies
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.graphql.getDataOrThrow
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.ExternalId
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.ExternalIds
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.PlaylistId
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.PodcastApi
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.PodcastId
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.ProgramSlug
import au.com.obvelix.pubapps.podcasts.data.remote.graphql.Slugs
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Episodes
import au.com.obvelix.pubapps.podcasts.models.Program
import retrofit2.Retrofit

/**
 * The api defaults to a Retrofit client built from baseUrl and context with a new cookie store per
 * instance; a caller can pass its own PodcastApi instead.
 */
class RemotePodcastsSource(
    context: Context,
    private val baseUrl: String,
    private val api: PodcastApi = Retrofit.Builder().configure(baseUrl, context, Cookies.create()).build().create(PodcastApi::class.java)
) : PodcastsSource {

    // Endpoint passed to every API call, resolved once from the base URL
    val endpoint: String by lazy {
        Network.Companion.createUrl(baseUrl)
    }

    override suspend fun getEpisodes(id: String, after: String?, first: Int): Episodes? {
        val variables = QueryBuilder()
            .putVariable("input", PodcastId(id))
            .putVariable("after", after ?: "")
            .putVariable("first", first)
        val response = api.getEpisodes(endpoint, variables)

        if (response.isSuccessful) {
            // The safe calls yield null when the body, data or program is absent, even on a
            // successful response.
            return response.body()?.data?.program?.nodes
        } else {
            val error = response.errorBody()?.string()
            Logger.error(error)
        }

        // This line is reached only after the error branch, so a logged error always ends in null.
        return null
    }

    override suspend fun getEpisodesSorted(playlistId: String, after: String?, first: Int, sorted: Boolean): Program? {
        val variables = QueryBuilder()
            .putVariable("input", PlaylistId(playlistId))
            .putVariable("after", after ?: "")
            .putVariable("first", first)
        val response = api.getPlaylist(endpoint, variables)

        if (response.isSuccessful) {
            return response.body()?.data?.program
        } else {
            val error = response.errorBody()?.string()
            Logger.error(error)
        }

        return null
    }

    override suspend fun fetchByIds(ids: List<String>): List<Episode>? {
        // An empty id list returns null straight away, without a network request.
        if(ids.isEmpty()) return null

        val variables = QueryBuilder()
            .putVariable("input", ExternalIds(ids))
        val response = api.getEpisodesByExternalIds(endpoint, variables)

        if (response.isSuccessful) {
            // Unlike the other lookups, this one reads the payload through getDataOrThrow instead
            // of body().
            return response.getDataOrThrow()?.wrapper?.episodes
        } else {
            val error = response.errorBody()?.string()
            Logger.error(error)
        }

        return null
    }

    override suspend fun getEpisodesBySlug(externalId: String?, after: String?, first: Int, slug: String): Program? {
        val variables = QueryBuilder()
        // Falls back to the slug when no usable external id is given
        if (externalId.isNullOrBlank().not()) {
            // The non-blank check guarantees externalId is non-null here, so the !! cannot throw.
            variables.putVariable("input", ExternalId(externalId!!))
        } else {
            variables.putVariable("input", ProgramSlug(slug))
        }
        // The paging variables are added after the input choice, and a null cursor is sent as an
        // empty string.
        variables.putVariable("after", after ?: "")
        variables.putVariable("first", first)
        val response = api.getPodcast(endpoint, variables)

        if (response.isSuccessful) {
            return response.body()?.data?.wrapper?.program
        } else {
            val error = response.errorBody()?.string()
            Logger.error(error)
        }

        return null
    }

    override suspend fun getEpisodesBySlugs(externalId: String?, slugs: Array<String>): Episode? {
        val variables = QueryBuilder()
        // Falls back to the first two slugs when no usable external id is given
        if (externalId.isNullOrBlank().not()) {
            variables.putVariable("input", ExternalId(externalId!!))
        } else {
            // On this path slugs must hold at least two entries, or the indexing throws
            // ArrayIndexOutOfBoundsException.
            variables.putVariable("input", Slugs.create(slugs[0], slugs[1]))
        }
        val response = api.getEpisode(endpoint, variables)

        if (response.isSuccessful) {
            return response.body()?.data?.wrapper?.episode
        } else {
            val error = response.errorBody()?.string()
            Logger.error(error)
        }

        return null
    }

}
