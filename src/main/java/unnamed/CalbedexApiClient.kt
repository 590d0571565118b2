/*
 * Wraps the shared HTTP client in a lazily created singleton that sends GET requests for the base
 * template, ads and widget stories, building each path from the account id held by CalbedexSdk.
 * Every fetch catches all exceptions and returns ApiResult.Failure rather than throwing. The ads
 * and widget fetches parse the body as JSON and map unknown-host and JSON errors to the SDK's own
 * exception types. They also report each failure to the analytics listener, tagged with the widget
 * id and the source.
 */
package unnamed

import com.calbedex.android_sdk.CalbedexSdk
import com.calbedex.android_sdk.local.CalbedexMeWidgetConfig
import com.calbedex.android_sdk.network.model.AdsResponse
import com.calbedex.android_sdk.network.model.StoriesResponse
import com.calbedex.android_sdk.repository.exceptions.JSONParsingException
import com.calbedex.android_sdk.repository.exceptions.NoInternetConnectionException
import org.json.JSONException
import org.json.JSONObject

internal class CalbedexApiClient private constructor() {

  /**
   * Configured once, when the singleton is first created, so CalbedexSdk must already hold its API
   * key by then; later key changes are not picked up.
   */
  private val httpClient = HttpClient.getInstance().apply {
    setBaseUrl(CalbedexSdk.getInstance().getApiKey())
    setReadTimeout(5000)
    setConnectTimeout(10000)
  }

  companion object {

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still build only one
     * client.
     */
    private val instanceLazy = lazy { CalbedexApiClient() }

    val instance: CalbedexApiClient by instanceLazy
  }

  /**
   * Unlike the other fetches this is not suspend and returns the body unparsed; any failure,
   * including the account id lookup, becomes Failure without an analytics event.
   */
  fun fetchBaseTemplate(): ApiResult<String> {
    try {

      val accountId = CalbedexSdk.getInstance().getAccountId()

      val data = httpClient.request(HttpMethod.GET, "stories/$accountId/base-template/mobile")

      return ApiResult.Success(data)

    } catch (e: Exception) {

      return ApiResult.Failure(e)

    }
  }

  suspend fun fetchAds(widgetId: Long?, config: AdsConfigEntity): ApiResult<AdsResponse> {
    try {

      val accountId = CalbedexSdk.getInstance().getAccountId()

      // widgetId is not part of this URL and only tags error events; e.g. account 42 and provider
      // id x give monetize/v1/42/items?expand=html&provider=x.
      val url = "monetize/v1/$accountId/items?expand=html&provider=${config.provider.id}"

      val data = httpClient.request(HttpMethod.GET, url)

      val json = JSONObject(data)

      val response = AdsResponse.fromJson(json)

      return ApiResult.Success(response)

    } catch (e: java.net.UnknownHostException) {

      // UnknownHostException must be caught before the general Exception clause below, or it would
      // be reported as a plain network error.
      CalbedexSdk.getInstance().analyticsListener?.onSessionChanged(
        ErrorEvent(
          errortype = ErrorEvent.ErrorType.NETWORK_ERROR,
          source = ErrorEvent.ErrorSource.ADS,
          widgetId = widgetId,
          message = "Unknown host",
          throwable = e
        )
      )
      // An unresolved host is surfaced to callers as no connectivity, keeping the original
      // exception as the cause.
      return ApiResult.Failure(NoInternetConnectionException(e))
    } catch (e: JSONException) {

      CalbedexSdk.getInstance().analyticsListener?.onSessionChanged(
        ErrorEvent(
          errortype = ErrorEvent.ErrorType.REMOTE_DECODE_FAILURE,
          source = ErrorEvent.ErrorSource.ADS,
          widgetId = widgetId,
          message = "JSON Parsing failed",
          throwable = e
        )
      )
      // Thrown either by the JSONObject constructor on a malformed body or by fromJson on a
      // missing or mistyped field.
      return ApiResult.Failure(JSONParsingException(e))
    } catch (e: Exception) {

      CalbedexSdk.getInstance().analyticsListener?.onSessionChanged(
        ErrorEvent(
          errortype = ErrorEvent.ErrorType.NETWORK_ERROR,
          source = ErrorEvent.ErrorSource.ADS,
          widgetId = widgetId,
          message = "Network error",
          throwable = e
        )
      )
      // Any other exception is passed through unwrapped.
      return ApiResult.Failure(e)
    }

  }

  suspend fun fetchWidget(
    widgetId: Long?,
    config: CalbedexMeWidgetConfig,
    page: Int,
    size: Int
  ): ApiResult<StoriesResponse> {
    try {

      val accountId = CalbedexSdk.getInstance().getAccountId()

      // A null widgetId is interpolated as the text null; e.g. account 7, widget 3, page 0, size
      // 20 give widgets/7/widget/custom/3/mobile?page=0&size=20.
      val url = "widgets/$accountId/widget/custom/$widgetId/mobile?page=$page&size=$size"

      // The widget config goes as the request body, while paging goes in the query string.
      val data = httpClient.request(HttpMethod.GET, url, body = config)

      val json = JSONObject(data)

      val response = StoriesResponse.fromJson(json)

      return ApiResult.Success(response)

    } catch (e: java.net.UnknownHostException) {

      // Error handling mirrors fetchAds, with the source tagged WIDGET instead of ADS.
      CalbedexSdk.getInstance().analyticsListener?.onSessionChanged(
        ErrorEvent(
          errortype = ErrorEvent.ErrorType.NETWORK_ERROR,
          source = ErrorEvent.ErrorSource.WIDGET,
          widgetId = widgetId,
          message = "Unknown host",
          throwable = e
        )
      )

      return ApiResult.Failure(NoInternetConnectionException(e))
    } catch (e: JSONException) {

      CalbedexSdk.getInstance().analyticsListener?.onSessionChanged(
        ErrorEvent(
          errortype = ErrorEvent.ErrorType.REMOTE_DECODE_FAILURE,
          source = ErrorEvent.ErrorSource.WIDGET,
          widgetId = widgetId,
          message = "JSON Parsing failed",
          throwable = e
        )
      )

      return ApiResult.Failure(JSONParsingException(e))
    } catch (e: Exception) {

      CalbedexSdk.getInstance().analyticsListener?.onSessionChanged(
        ErrorEvent(
          errortype = ErrorEvent.ErrorType.NETWORK_ERROR,
          source = ErrorEvent.ErrorSource.WIDGET,
          widgetId = widgetId,
          message = "Network error",
          throwable = e
        )
      )

      return ApiResult.Failure(e)
    }

  }

}
