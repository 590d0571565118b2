/*
 * Describes a parent asset by type, subtype, short id and headlines; every field is nullable, so
 * missing JSON keys leave null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Headlines

data class ParentAssetElement(
        @SerializedName("assetType")
        val assetType: String?,
        @SerializedName("headlines")
        val headlines: Headlines?,
        @SerializedName("shortId")
        val shortId: String?,
        @SerializedName("subType")
        val subType: String?
)
