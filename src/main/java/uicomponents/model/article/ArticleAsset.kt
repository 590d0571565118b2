/*
 * Holds an article's body text, byline, body placeholders, headlines and intro, which Article
 * embeds so that Room stores them as columns of the article row.
 */
package uicomponents.model.article

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class ArticleAsset(
        @SerializedName("body")
        var body: String,
        @SerializedName("byline")
        var byline: String?,
        @SerializedName("bodyPlaceholders")
        var bodyPlaceholders: Map<String, Placeholder>?,
        @SerializedName("headlines")
        @Embedded
        var headlines: Headlines,
        @SerializedName("intro")
        var intro: String = "",
        @SerializedName("about")
        var about: String? = "",
        @SerializedName("allowComments")
        var allowCommenting: Boolean? = null
) {
    /**
     * The empty constructor gives an empty body and intro and a null byline and placeholders. It
     * leaves about as an empty string and allowCommenting as null.
     */
    constructor(): this("",null,null,Headlines(),"")
}
