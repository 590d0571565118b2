/*
 * A Retrofit service that brings the asset, rule, gifting and comment APIs together in one client.
 * Four calls POST a QueryBuilder body to a URL the caller supplies. Each of those four carries a
 * GraphQuery name and returns a GraphResult of its payload, while the article itself is a plain
 * GET. Every method is a suspend call that returns a Retrofit Response, so callers check the HTTP
 * status themselves instead of catching exceptions for error codes.
 */
package au.com.obvelix.pubapps.article.internal

import au.com.obvelix.pubapps.article.data.asset.remote.AssetApi
import au.com.obvelix.pubapps.article.data.asset.remote.dto.ArticlePayload
import au.com.obvelix.pubapps.article.data.comment.remote.CommentsApi
import au.com.obvelix.pubapps.article.data.comment.remote.dto.CommentsByPublicIdPayload
import au.com.obvelix.pubapps.article.data.gifting.remote.GiftingApi
import au.com.obvelix.pubapps.article.data.gifting.remote.dto.SubscriptionGiftQuotaPayload
import au.com.obvelix.pubapps.article.data.gifting.remote.dto.SubscriptionGiftTokenPayload
import au.com.obvelix.pubapps.article.data.rule.remote.RuleApi
import au.com.obvelix.pubapps.article.data.rule.remote.dto.PaywallRulePayload
import au.com.obvelix.pubapps.core.network.graphql.GraphQuery
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ArticleApi : AssetApi, RuleApi, GiftingApi, CommentsApi {

  @POST @GraphQuery("paywall")
  suspend fun getRules(
      @Url url: String,
      @Body builder: QueryBuilder
  ): Response<GraphResult<PaywallRulePayload>>

  /**
   * Overrides the GiftingApi declaration to attach the HTTP method and the query name. The token
   * call below does the same.
   */
  @POST @GraphQuery("subscriptionGiftQuota")
  override suspend fun getGiftQuota(
      @Url url: String,
      @Body builder: QueryBuilder
  ): Response<GraphResult<SubscriptionGiftQuotaPayload>>

  @POST @GraphQuery("subscriptionGiftToken")
  override suspend fun getGiftToken(
      @Url url: String,
      @Body builder: QueryBuilder
  ): Response<GraphResult<SubscriptionGiftTokenPayload>>

  @POST @GraphQuery("commentsByPublicId")
  suspend fun getComments(
      @Url url: String,
      @Body builder: QueryBuilder
  ): Response<GraphResult<CommentsByPublicIdPayload>>

  /**
   * This call takes no body and no query name, so the URL is the whole request. The response body
   * parses straight into ArticlePayload, with no GraphResult wrapper.
   */
  @GET
  suspend fun getArticle(
      @Url url: String
  ): Response<ArticlePayload>

}
