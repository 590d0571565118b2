/*
 * Response that Gson fills with the parent asset, its JSON form and an error, each of which may be
 * null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RelatedParentAssetResponse(
    @SerializedName("asset")
    val asset: ParentAssetElement?,
    @SerializedName("assetJSON")
    val assetJSON: ParentAssetJson?,
    @SerializedName("error")
    val error: Error?
)
