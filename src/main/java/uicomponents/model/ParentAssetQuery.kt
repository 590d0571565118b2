/*
 * Holds the optional related parent asset read from key "relatedParentAsset".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ParentAssetQuery(
    @SerializedName("relatedParentAsset")
    val relatedParentAsset: RelatedParentAssetResponse?,
)
