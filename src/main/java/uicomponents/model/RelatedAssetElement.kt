/*
 * Gson model of an asset linked to another one, built from the apifront parts for headlines, ads,
 * images, urls, dates, tags, category and overview. Only publicId, type and headlines are declared
 * non-null, so readers must handle any of the other parts being absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Ads
import uicomponents.model.apifront.Category
import uicomponents.model.apifront.Dates
import uicomponents.model.apifront.Headlines
import uicomponents.model.apifront.Images
import uicomponents.model.apifront.Overview
import uicomponents.model.apifront.Tags
import uicomponents.model.apifront.Urls

/**
 * Dates, tags, category and overview default to null, so Kotlin code can build an element while
 * leaving them out.
 */
data class RelatedAssetElement(
    @SerializedName("publicId") val publicId: String,
    @SerializedName("type") val type: String,
    @SerializedName("subType") val subType: String?,
    @SerializedName("extensions") val extensions: Extensions?,
    @SerializedName("headlines") val headlines: Headlines,
    @SerializedName("ads") val ads: Ads?,
    @SerializedName("images") val images: Images?,
    @SerializedName("urls") val urls: Urls?,
    @SerializedName("dates") val dates: Dates? = null,
    @SerializedName("tags") val tags: Tags? = null,
    @SerializedName("category") val category: Category? = null,
    @SerializedName("overview") val overview: Overview? = null
)
