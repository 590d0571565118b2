/*
 * Gson response wrapper with a nullable asset and a nullable error.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AssetByPublicIdResponse (
        @SerializedName("asset") val asset: AssetResponse?,
        @SerializedName("error") val error: Error?
)
