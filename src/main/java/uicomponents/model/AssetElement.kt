/*
 * Holds one asset as the front API returns it, with Gson mapping each JSON key onto a property and
 * nested parts typed from the apifront package. The hand-written equals compares every constructor
 * property. The generated data-class hashCode covers those same properties, so the two agree.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Ads
import uicomponents.model.apifront.Dates
import uicomponents.model.apifront.Headlines
import uicomponents.model.apifront.Images
import uicomponents.model.apifront.Overview

data class AssetElement(
        @SerializedName("ads") val ads: Ads?,
        @SerializedName("byline") val byline: List<ByLine>?,
        @SerializedName("category") val category: uicomponents.model.apifront.Category,
        @SerializedName("dates") val dates: Dates,
        @SerializedName("headlines") val headlines: Headlines,
        @SerializedName("id") val id: String,
        @SerializedName("images") val images: Images?,
        @SerializedName("overview") val overview: Overview,
        @SerializedName("publicId") val publicId: String,
        @SerializedName("tags") val tags: uicomponents.model.apifront.Tags,
        @SerializedName("type") val type: String,
        @SerializedName("urls") val urls: uicomponents.model.apifront.Urls,
        @SerializedName("extensions") val extensions: Extensions?,
        @SerializedName("subType") val subType: String?
) {

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // The is check is enough because a data class cannot be subclassed.
                if (other !is AssetElement) return false

                // Nullable fields compare by value: two nulls match, and a null never equals a
                // non-null value.
                if (ads != other.ads) return false
                // byline is a List, so it matches only when the elements are equal and in the same
                // order.
                if (byline != other.byline) return false
                if (category != other.category) return false
                if (dates != other.dates) return false
                if (headlines != other.headlines) return false
                if (id != other.id) return false
                if (images != other.images) return false
                if (overview != other.overview) return false
                if (publicId != other.publicId) return false
                if (tags != other.tags) return false
                if (type != other.type) return false
                if (urls != other.urls) return false
                if (extensions != other.extensions) return false
                if (subType != other.subType) return false

                // Reached only when all fourteen fields match.
                return true
        }
}
