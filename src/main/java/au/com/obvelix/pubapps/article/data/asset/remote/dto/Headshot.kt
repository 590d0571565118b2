/*
 * Gson model that wraps an optional AuthorImageData read from the JSON key "data".
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Headshot(
    @SerializedName("data")
    val data: AuthorImageData? = null
)
