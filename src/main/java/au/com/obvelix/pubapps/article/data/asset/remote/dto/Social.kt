/*
 * Gson DTO grouping optional Facebook and Twitter entries, each null unless present in JSON.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Social(
    @SerializedName("facebook")
    val facebook: Facebook? = null,
    @SerializedName("twitter")
    val twitter: Twitter? = null,
)
