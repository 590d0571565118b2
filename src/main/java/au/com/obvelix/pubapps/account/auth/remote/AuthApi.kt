/*
 * Declares the suspend network calls for account sign-in, sign-up and password reset. Each call
 * takes its full target URL as an argument. Login returns a LoginResult directly. Token, refresh
 * and logout calls return only Unit?. The sign-up, social and reset calls send a QueryBuilder and
 * return a Retrofit Response wrapping a nullable GraphResult, so callers check both the HTTP
 * status and the body.
 */
package au.com.obvelix.pubapps.account.auth.remote

import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import unnamed.LoginResult
import unnamed.MemberFromSocial
import unnamed.RegisterProgress
import unnamed.RegisterResult
import unnamed.ResetPasswordResult
import unnamed.SocialLoginProgress
import unnamed.SocialLoginResult

/**
 * AccountApi implements this contract and binds each method to an HTTP verb and a named GraphQL
 * query.
 */
interface AuthApi {
    /**
     * Login using resource owner's credentials (email and password)
     */
    suspend fun login(
        url: String,
        responseType: String,
        email: String,
        password: String,
        redirectUri: String
    ): LoginResult

    /**
     * Gives callers no decoded value, only completion or a thrown error.
     */
    suspend fun getAuthToken(tokenUrl: String): Unit?

    /**
     * Request new access token using refresh token
     */
    suspend fun refreshToken(url: String): Unit?

    suspend fun logout(url: String, redirectUri: String): Unit?

    suspend fun register(url: String, query: QueryBuilder): Response<GraphResult<RegisterResult>?>

    /**
     * Takes the same URL and QueryBuilder inputs as register but returns a RegisterProgress
     * payload.
     */
    suspend fun registerProgressRequest(url: String, query: QueryBuilder): Response<GraphResult<RegisterProgress>?>


    suspend fun socialLogin(url: String, query: QueryBuilder): Response<GraphResult<SocialLoginResult>?>

    suspend fun createMemberFromSocial(url: String, query: QueryBuilder): Response<GraphResult<MemberFromSocial>?>

    /**
     * Returns a SocialLoginProgress payload for the social sign-up flow.
     */
    suspend fun socialLoginProgressRequest(url: String, query: QueryBuilder): Response<GraphResult<SocialLoginProgress>?>

    suspend fun resetPassword(url: String, query: QueryBuilder): Response<GraphResult<ResetPasswordResult>?>

}
