/*
 * Gson fills headline from the JSON "headline" key, and the field stays reassignable after
 * parsing.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Headlines(
    @SerializedName("headline")
    var headline: String
)
