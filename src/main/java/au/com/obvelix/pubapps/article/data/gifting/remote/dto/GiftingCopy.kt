/*
 * Gson model for one gifting message: a title, a subtitle that may hold {%key} placeholders, and
 * call-to-action text read from "cta".
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import com.google.gson.annotations.SerializedName

data class GiftingCopy(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("cta")
    val ctaText: String,
)
