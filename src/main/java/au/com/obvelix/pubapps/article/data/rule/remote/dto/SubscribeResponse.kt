/*
 * Gson-mapped subscribe entry that pairs display text with its URL.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class SubscribeResponse(
    @SerializedName("text") val text: String,
    @SerializedName("url") val url: String
)
