package uicomponents.model.more

import com.google.gson.annotations.SerializedName

/**
 * How a section's stories are fetched: RestContentQuery, CategoryContentQuery, TagContentQuery,
 * LatestContentQuery, or ExternalContentQuery (a link opened outside the feed).
 */
data class SectionQuery(
    @SerializedName("type")
    val type: String?,
    @SerializedName("tagId")
    val tagId: String? = null,
    @SerializedName("assetsCount")
    val assetsCount: Int? = null,
    @SerializedName("sinceID")
    val sinceID: String? = null,
    @SerializedName("link")
    val link: String? = null,
)
