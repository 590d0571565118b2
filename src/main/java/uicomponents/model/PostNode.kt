package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * A post of a live article.
 */
data class PostNode(
    @SerializedName("id")
    val id: String?,
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("ads")
    val ads: PostAds?,
    @SerializedName("body")
    val body: PostBody?,
    @SerializedName("byline")
    val byline: List<PostByline>?,
    @SerializedName("dates")
    val dates: PostDates?,
    @SerializedName("headlines")
    val headlines: PostHeadlines?,
)
