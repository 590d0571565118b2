/*
 * Declares Retrofit suspend endpoints that each POST a QueryBuilder as the request body to a URL
 * the caller supplies. Each returns the HTTP Response wrapping a GraphResult of the model for that
 * request, and each carries a GraphQuery name.
 */
package au.com.obvelix.pubapps.podcasts.data.remote.graphql

import au.com.obvelix.pubapps.core.network.graphql.GraphQuery
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.podcasts.models.PodcastEpisode
import au.com.obvelix.pubapps.podcasts.models.PodcastEpisodesByIds
import au.com.obvelix.pubapps.podcasts.models.ProgramData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PodcastApi {

    @GraphQuery("PlaylistQuery")
    @POST
    suspend fun getPlaylist(@Url url: String, @Body queryBuilder: QueryBuilder): Response<GraphResult<ProgramData>>

    @GraphQuery("PodcastEpisodes")
    @POST
    suspend fun getEpisodes(@Url url: String, @Body queryBuilder: QueryBuilder): Response<GraphResult<ProgramData>>

    @GraphQuery("PodcastEpisodesByExternalIds")
    @POST
    suspend fun getEpisodesByExternalIds(@Url url: String, @Body queryBuilder: QueryBuilder): Response<GraphResult<PodcastEpisodesByIds>>

    @GraphQuery("PodcastEpisode")
    @POST
    suspend fun getEpisode(@Url url: String, @Body queryBuilder: QueryBuilder): Response<GraphResult<PodcastEpisode>>

    /**
     * The podcast reply is nested twice, PodcastResponse then PodcastWrapper, and
     * PodcastResponse's wrapper may be null.
     */
    @GraphQuery("PodcastQuery")
    @POST
    suspend fun getPodcast(@Url url: String, @Body queryBuilder: QueryBuilder): Response<GraphResult<PodcastResponse>>

}
