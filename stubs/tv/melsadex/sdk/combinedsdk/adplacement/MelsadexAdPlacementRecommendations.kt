// Stand-in for the recommendations SDK's recommendations placement (its source is not in the tree and no registry serves it): asks the recommendations endpoint set in the "recommendations.endpoint" setting.
package tv.melsadex.sdk.combinedsdk.adplacement

import com.fentario.OBSDK.Entities.OBRecommendation
import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import com.fentario.OBSDK.Entities.OBThumbnail
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

/**
 * Loads the recommendations of one widget for one article. The answer is JSON:
 * {"recommendations":[{"content","source","paid","thumbnail","url"}]}.
 */
class MelsadexAdPlacementRecommendations(
    val config: MelsadexAdPlacementRecommendationsConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?,
) : MelsadexAdPlacement<MelsadexAdPlacementRecommendationsConfig, OBRecommendationsResponse> {

    companion object {
        private const val ENDPOINT_SETTING = "recommendations.endpoint"
        private val client = OkHttpClient()

        private fun endpoint(): String? = System.getProperty(ENDPOINT_SETTING)?.takeIf { it.isNotBlank() }

        /**
         * The address a recommendation opens; null when it has none.
         */
        @JvmStatic
        fun getUrl(recommendation: OBRecommendation): String? = recommendation.url

        /**
         * The page that explains the recommendations; empty without an endpoint.
         */
        @JvmStatic
        fun getAdChoicesURL(): String = endpoint()?.let { it.trimEnd('/') + "/about" }.orEmpty()
    }

    /**
     * Blocks while the request runs; throws when no endpoint is set or the request fails.
     */
    override fun loadAd(): OBRecommendationsResponse {
        try {
            val base = endpoint() ?: throw IOException("No recommendations endpoint set ($ENDPOINT_SETTING)")
            val articleUrl = config.urlConfig?.articleUrl ?: config.articleUrl
            val url = base.toHttpUrl().newBuilder()
                .addQueryParameter("url", articleUrl.toString())
                .addQueryParameter("widgetId", config.widgetId)
                .addQueryParameter("index", config.widgetIndex.toString())
                .build()
            val body = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Recommendations request failed: HTTP ${response.code}")
                response.body?.string().orEmpty()
            }
            val items = JSONObject(body).optJSONArray("recommendations")
            val recommendations = (0 until (items?.length() ?: 0)).map { index ->
                val item = items!!.getJSONObject(index)
                OBRecommendation(
                    content = item.optString("content").takeIf { it.isNotEmpty() },
                    sourceName = item.optString("source").takeIf { it.isNotEmpty() },
                    isPaid = item.optBoolean("paid"),
                    thumbnail = item.optString("thumbnail").takeIf { it.isNotEmpty() }?.let { OBThumbnail(it) },
                    url = item.optString("url").takeIf { it.isNotEmpty() }
                )
            }
            delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.LOADED, null)
            return OBRecommendationsResponse(recommendations)
        } catch (e: Exception) {
            delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf("reason" to (e.message ?: e.javaClass.name)))
            throw e
        }
    }

    suspend fun loadAdSuspend(): OBRecommendationsResponse = withContext(Dispatchers.IO) { loadAd() }
}
