package tv.melsadex.sdk.internal

import com.fentario.OBSDK.Errors.OBErrorReporting
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * A bulk of recommendations parsed from a server response.
 */
internal class RecommendationsBulk(response: JSONObject?, reqID: String?) : Serializable {

    private val recommendations: ArrayList<Recommendation> = ArrayList()



    /**
     * Parses the recommendations of the response.
     *
     * @param response JsonObject containing the server's response.
     * @param reqID    ID of the request, stored in every recommendation.
     */
    init {
        // A null response leaves the list empty.
        parseDocs(response, reqID)
    }
 
    /**
     * Returns the live list, not a copy, so callers' changes affect this bulk.
     */
    fun getRecommendations(): ArrayList<Recommendation> = recommendations

    private fun parseRecommendation(j: JSONObject): Recommendation? {
        // A doc that fails to construct is reported and dropped, and the remaining docs are still
        // parsed.
        return try {
            Recommendation(j)
        } catch (e: Exception) {
            OBErrorReporting.getInstance().reportErrorToServer(e)
            null
        }
    }

    private fun parseDocs(response: JSONObject?, reqId: String?) {
        if (response == null) return

        try {
            // A missing "doc" array throws JSONException, which is caught below, so the bulk stays
            // empty.
            val jsonArray = response.getJSONArray("doc")
            val numberOfElems = jsonArray.length()

            for (i in 0 until numberOfElems) {
                // Array entries that are not JSON objects are skipped silently.
                jsonArray.optJSONObject(i)?.let { docsJson ->
                    docsJson.put("reqId", reqId)
                    val recommendation = parseRecommendation(docsJson)
                    if (recommendation != null && isValid(recommendation)) {
                        recommendations.add(recommendation)
                    }
                }
            }
        } catch (e: JSONException) {
            OBErrorReporting.getInstance().reportErrorToServer(e)
        }
    }

    /**
     * Performs sanity checks on the recommendation that has come from the server.
     */
    private fun isValid(recommendation: Recommendation): Boolean {
        val content = recommendation.getContent()
        val url = recommendation.getUrl()
        // Entries with null or empty content, or with no URL, are discarded.
        return !content.isNullOrEmpty() && url != null
    }

    // Implement toString for description of the bulk
    override fun toString(): String {
        return "OBRecommendationsBulk: $recommendations"
    }

    companion object
}
