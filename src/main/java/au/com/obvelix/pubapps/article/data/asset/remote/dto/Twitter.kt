/*
 * Gson DTO holding only the Twitter id nested under Social.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Twitter(
    @SerializedName("id")
    val id: String = "",
)
