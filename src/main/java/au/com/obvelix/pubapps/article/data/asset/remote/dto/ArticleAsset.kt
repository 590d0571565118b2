/*
 * Gson model of an article's content: body text, byline, headlines, intro, about text, a live flag
 * and body placeholders keyed by string; only intro is declared non-nullable.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

public data class ArticleAsset(

    @SerializedName("body")
    val body: String? = null,

    @SerializedName("byline")
    val byline: String?,

    @SerializedName("bodyPlaceholders")
    val placeholders: Map<String, Placeholder>?,

    @SerializedName("headlines")
    val headlines: Headlines?,

    @SerializedName("intro")
    val intro: String = "",

    @SerializedName("about")
    val about: String? = "",

    @SerializedName("live")
    val live: Boolean? = null,
)
