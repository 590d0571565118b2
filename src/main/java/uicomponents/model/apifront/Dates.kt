package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/**
 * ISO date-times as the content service writes them.
 */
data class Dates(
    @SerializedName("published")
    val published: String?,
    @SerializedName("firstPublished")
    val firstPublished: String?,
    @SerializedName("modified")
    val modified: String? = null,
    @SerializedName("lastPostPublished")
    val lastPostPublished: String? = null,
)
