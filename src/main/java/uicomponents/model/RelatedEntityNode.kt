/*
 * Holds the related asset for one node; the asset may be absent (null).
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RelatedEntityNode(
    @SerializedName("asset")
    val asset: RelatedAssetElement?
)
