package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName
import uicomponents.model.Extensions

/**
 * A story as the content service's GraphQL pages and tags list it.
 */
data class AssetElement(
    @SerializedName("id")
    val id: String?,
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("subType")
    val subType: String?,
    @SerializedName("ads")
    val ads: Ads?,
    @SerializedName("byline")
    val byline: List<Byline>?,
    @SerializedName("category")
    val category: Category,
    @SerializedName("dates")
    val dates: Dates,
    @SerializedName("headlines")
    val headlines: Headlines,
    @SerializedName("images")
    val images: Images?,
    @SerializedName("overview")
    val overview: Overview?,
    @SerializedName("tags")
    val tags: Tags?,
    @SerializedName("urls")
    val urls: Urls,
    @SerializedName("extensions")
    val extensions: Extensions?,
)
