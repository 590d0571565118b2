/*
 * Gson model for an article's publication timestamps as Joda DateTime values, each nullable when
 * the JSON omits it.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class ArticleDates(
    @SerializedName("published")
    val published: DateTime?,
    @SerializedName("modified")
    val modified: DateTime?,
    @SerializedName("firstPublished")
    val firstPublished: DateTime?,
    @SerializedName("lastPostPublished")
    val lastPostPublished: DateTime?,
)
