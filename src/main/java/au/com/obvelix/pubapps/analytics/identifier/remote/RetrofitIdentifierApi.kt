/*
 * Declares a Retrofit suspend GET that fetches ADC details from a caller-supplied URL with client,
 * user and nuid query parameters and returns a nullable response.
 */
package au.com.obvelix.pubapps.analytics.identifier.remote

import au.com.obvelix.pubapps.analytics.identifier.remote.dto.AdcResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

internal interface RetrofitIdentifierApi : IdentifierApi {
    @GET
    suspend fun getAdcDetails(
        @Url url: String,
        @Query("client_id") clientId: String,
        @Query("ffxid") userId: String,
        @Query("nuid") nuid: String,
    ): AdcResponse?
}
