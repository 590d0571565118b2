/*
 * Combines the auth, user, entitlement, paywall and validation service contracts into one Retrofit
 * interface. The companion builds a single shared instance. Most calls are POSTs that send a
 * QueryBuilder body and are tagged with @GraphQuery naming the query. Login is a form-encoded
 * POST. Token, refresh and logout calls are GETs. Every method takes its URL through @Url, so an
 * absolute URL replaces the configured base URL.
 */
package au.com.obvelix.pubapps.account.internal

import android.content.Context
import au.com.obvelix.pubapps.account.auth.remote.AuthApi
import au.com.obvelix.pubapps.account.entitlement.remote.EntitlementApi
import au.com.obvelix.pubapps.account.paywall.remote.PaywallApi
import au.com.obvelix.pubapps.account.user.remote.UserApi
import au.com.obvelix.pubapps.account.validation.remote.ValidationApi
import au.com.obvelix.pubapps.core.network.cookies.Cookies
import au.com.obvelix.pubapps.core.network.graphql.GraphQuery
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import okhttp3.Interceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import unnamed.EntitlementsByPlan
import unnamed.LinkData
import unnamed.LoginResult
import unnamed.MemberDetails
import unnamed.MemberFromSocial
import unnamed.RegisterProgress
import unnamed.RegisterResult
import unnamed.ResetPasswordResult
import unnamed.ReceiptData
import unnamed.ReceiptResultData
import unnamed.SocialLoginProgress
import unnamed.SocialLoginResult
import unnamed.SubscriptionPackages
import unnamed.configure

internal interface AccountApi : AuthApi, UserApi, EntitlementApi, PaywallApi, ValidationApi {

    companion object Factory {
        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: AccountApi? = null
        /**
         * Only the first successful call's baseUrl, cookies and interceptors shape the instance.
         * Later calls return the cached instance and ignore their arguments. A null cookies
         * argument falls back to Cookies.create().
         */
        fun createApi(
            context: Context, baseUrl: String, cookies: Cookies? = null, vararg interceptors: Interceptor
        ): AccountApi {
            // Reads the volatile field once, so a thread that finds an instance takes no lock.
            val i = instance
            return if (i == null) {
                synchronized(this) {
                    // Checks again under the lock, so two threads that both saw null still build
                    // only one instance.
                    instance ?: Retrofit.Builder().configure(
                            baseUrl,
                            context,
                            cookies?:Cookies.create(),
                            *interceptors)
                        .build().create(AccountApi::class.java)
                        .also {
                            // Publishes the instance only after Retrofit has finished creating it.
                            instance = it
                        }
                }
            } else {
                i
            }
        }
    }


    /**
     * Unlike most methods here, this one overrides nothing. It is reachable only through
     * AccountApi, and its payload is untyped.
     */
    @GraphQuery("memberCheckExistsQuery")
    @POST
    suspend fun checkMemberExists(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<Any>?>

    @GraphQuery("memberdetails")
    @POST
    override suspend fun getMemberDetails(@Url url: String, @Body builder: QueryBuilder): Response<GraphResult<MemberDetails>?>

    @GraphQuery("memberAndSubscriptionsDetailsQuery")
    @POST
    override suspend fun getMemberAndSubscriptionDetails(@Url url: String, @Body builder: QueryBuilder): Response<GraphResult<MemberDetails>?>

    /**
     * Also declared only here. Its payload is untyped even though a typed combined
     * member-and-subscription query exists.
     */
    @GraphQuery("membersubscriptiondetails")
    @POST
    suspend fun getMemberSubscriptionDetails(@Url url: String, @Body builder: QueryBuilder): Response<GraphResult<Any>?>

    @GraphQuery("subscriptionpackages")
    @POST
    override suspend fun getPackages(@Url url: String, @Body builder: QueryBuilder): Response<GraphResult<SubscriptionPackages>?>

    @GraphQuery("validatereceipt")
    @POST
    override suspend fun validateReceipt(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<ReceiptData>?>

    @GraphQuery("validatereceiptresult")
    @POST
    override suspend fun validateReceiptResult(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<ReceiptResultData>?>

    /**
     * Backs EntitlementApi and fetches entitlements grouped by plan.
     */
    @GraphQuery("entitlementsbyplans")
    @POST
    override suspend fun getEntitlementByPlan(@Url url: String, @Body builder: QueryBuilder): Response<GraphResult<EntitlementsByPlan>?>

    @GraphQuery("linkgoogleplaypurchase")
    @POST
    override suspend fun linkGooglePlayPurchase(
        @Url tokenUrl: String,
        @Body query: QueryBuilder
    ): Response<GraphResult<LinkData>?>

    /**
     * The email argument is sent as the form field loginID together with password. The
     * response_type and redirect_uri values go into the URL query string.
     */
    @FormUrlEncoded
    @POST
    override suspend fun login(
        @Url url: String,
        @Query("response_type") responseType: String,
        @Field("loginID") email: String,
        @Field("password") password: String,
        @Query("redirect_uri") redirectUri: String
    ): LoginResult

    /**
     * These GETs send no body and decode no value, so success is just the absence of an exception.
     */
    @GET
    override suspend fun getAuthToken(@Url tokenUrl: String): Unit?

    @GET
    override suspend fun refreshToken(@Url url: String): Unit?

    @GET
    override suspend fun logout(@Url url: String, @Query("redirect_uri") redirectUri: String): Unit?

    @GraphQuery("createmember")
    @POST
    override suspend fun register(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<RegisterResult>?>

    /**
     * Bound to the registerrequestprogress query and returns a RegisterProgress.
     */
    @GraphQuery("registerrequestprogress")
    @POST
    override suspend fun registerProgressRequest(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<RegisterProgress>?>

    @GraphQuery("memberfromsocial")
    @POST
    override suspend fun socialLogin(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<SocialLoginResult>?>

    /**
     * This query name uses mixed case, unlike the all-lowercase names beside it.
     */
    @GraphQuery("createMemberFromSocial")
    @POST
    override suspend fun createMemberFromSocial(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<MemberFromSocial>?>

    @GraphQuery("creatememberfromsocialprogress")
    @POST
    override suspend fun socialLoginProgressRequest(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<SocialLoginProgress>?>

    /**
     * Bound to the resetpassword query and returns a ResetPasswordResult.
     */
    @GraphQuery("resetpassword")
    @POST
    override suspend fun resetPassword(@Url url: String, @Body query: QueryBuilder): Response<GraphResult<ResetPasswordResult>?>
}
