/*
 * Declares Retrofit calls to a content backend. Each returns an RxJava Single that emits one
 * parsed response or an error. Every call takes its address through @Url, so the caller picks the
 * endpoint each time. GraphQL reads send their parameters as a query map, while the POST calls
 * send a QueryContainer as the body. Most responses come wrapped in GraphContainer.
 */
package uicomponents.core.repository.remote

import com.google.gson.JsonObject
import io.github.wax911.library.model.body.GraphContainer
import io.github.wax911.library.model.request.QueryContainer
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import uicomponents.model.ContentFeed
import uicomponents.model.ContentQueryResponse
import uicomponents.model.KeywordSearchPayload
import uicomponents.model.LatestNewsPayload
import uicomponents.model.LiveArticleQuery
import uicomponents.model.Payload
import uicomponents.model.TagByPublicIdQuery
import uicomponents.model.apifront.PageByNavigationPathQuery
import uicomponents.model.article.InstagramEmbed
import uicomponents.model.nuid.AdcResponse
import au.com.obvelix.pubapps.article.data.rule.remote.dto.PaywallRulePayload

/**
 * The content service: the REST feeds and the GraphQL operations (GET with the query file and its
 * variables as parameters, or POST with a request body).
 */
interface Api {

    /**
     * Returns the plain feed model rather than a GraphContainer, so this response has no GraphQL
     * wrapper.
     */
    @GET
    fun getHeadlines(@Url url: String): Single<ContentFeed>

    @POST
    fun getCategoryHeadlines(@Url url: String, @Body query: QueryContainer): Single<GraphContainer<ContentQueryResponse>>

    /**
     * Retrofit percent-encodes each key and value in params, unlike findLatest below. Passing
     * values that are already encoded here would encode them twice.
     */
    @GET
    fun getTagByPublicId(@Url url: String, @QueryMap params: Map<String, String>): Single<GraphContainer<TagByPublicIdQuery>>

    // The variables come percent-encoded already.
    @GET
    fun findLatest(@Url url: String, @QueryMap(encoded = true) params: Map<String, String>): Single<GraphContainer<LatestNewsPayload>>

    @GET
    fun getPageByNavigationPath(@Url url: String, @QueryMap params: Map<String, String>): Single<GraphContainer<PageByNavigationPathQuery>>

    @GET
    fun getAppConfig(@Url url: String, @QueryMap params: Map<String, String>): Single<GraphContainer<Payload>>

    @POST
    fun getPaywallRule(@Url url: String, @Body query: QueryContainer): Single<GraphContainer<PaywallRulePayload>>

    @POST
    fun getLiveArticlePosts(@Url url: String, @Body query: QueryContainer): Single<GraphContainer<LiveArticleQuery>>

    /**
     * The asset comes back as a raw JsonObject inside the container, so the caller reads its
     * fields itself.
     */
    @POST
    fun getArticleAsset(@Url url: String, @Body query: QueryContainer): Single<GraphContainer<JsonObject>>

    /**
     * Like getHeadlines, this call takes only the address, and the body maps straight to
     * InstagramEmbed.
     */
    @GET
    fun getInstagramEmbed(@Url url: String): Single<InstagramEmbed>

    @GET
    fun search(@Url url: String, @QueryMap params: Map<String, String>): Single<GraphContainer<KeywordSearchPayload>>

    /**
     * The three values are sent as the client_id, ffxid and nuid query parameters, each encoded by
     * Retrofit. The reply is a bare AdcResponse, not a GraphContainer.
     */
    @GET
    fun getAdcDetails(
        @Url url: String,
        @Query("client_id") clientId: String,
        @Query("ffxid") userId: String,
        @Query("nuid") nuid: String,
    ): Single<AdcResponse>
}
