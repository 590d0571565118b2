/*
 * Gson root model wrapping the asset-or-error lookup response stored under assetByPublicId.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CollectionChildAssetsQuery(
    @SerializedName("assetByPublicId")
    val assetByPublicId: CollectionAssetByPublicIdResponse
)
