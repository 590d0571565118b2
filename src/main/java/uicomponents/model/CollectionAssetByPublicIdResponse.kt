/*
 * Gson lookup result where asset and error are both nullable, so callers must check each.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CollectionAssetByPublicIdResponse(
    @SerializedName("asset")
    val asset: CollectionAssetResponse?,
    @SerializedName("error")
    val error: Error?
)
