/*
 * Declares a Retrofit call that fetches a headless metadata payload from a full URL chosen by the
 * caller.
 */
package au.com.obvelix.pubapps.article.headless.internal.remote

import au.com.obvelix.pubapps.article.headless.internal.remote.dto.HeadlessPayload
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface HeadlessApi
{
  // The bare GET needs the Url parameter, and Response keeps non-2xx statuses visible instead of
  // throwing.
  @GET
  suspend fun getMetadata(@Url url: String): Response<HeadlessPayload>

}
