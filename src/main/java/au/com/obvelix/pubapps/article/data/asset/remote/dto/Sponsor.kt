/*
 * Gson DTO carrying a sponsor's name and type as read from JSON.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Sponsor(
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
)
