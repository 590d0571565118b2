/*
 * Search response wrapping the tag-based asset connection read from "assetsConnectionByTag".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class SearchQueryResponse(
    @SerializedName("assetsConnectionByTag")
    val assetsConnectionByTag: SectionAsset
)
