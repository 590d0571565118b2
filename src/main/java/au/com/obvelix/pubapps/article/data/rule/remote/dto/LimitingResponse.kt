/*
 * Gson list of limits; the rules mapping reads only the first.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class LimitingResponse(
    @SerializedName("limits") val limits: List<LimitResponse>
)
