/*
 * Gson fills this title and URL pair from JSON; both may be null.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import com.google.gson.annotations.SerializedName

data class GiftingLearnMore(
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
)
