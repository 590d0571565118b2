/*
 * Retrofit calls that fetch article classification for one URL or several; both suspend and may
 * return a null response.
 */
package au.com.obvelix.pubapps.ads.classification.mantis.data.remote

import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.MantisResponse

internal interface MantisApi {
    /**
     * Retrofit leaves a null filter out of the query string.
     */
    @GET("article/classification")
    suspend fun getArticleClassification(
        @Query("url") url: String,
        @Query("cacheType") cacheType: String,
        @Query("filter") filter: String?
    ): MantisResponse?

    @GET("articles/get")
    suspend fun getMultiArticleClassification(
        @Query("urls") urls: String,
        @Query("cacheType") cacheType: String,
        @Query("filter") filter: String?
    ): MantisResponse?
}
