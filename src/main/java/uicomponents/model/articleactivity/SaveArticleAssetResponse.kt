/*
 * Wraps the SavedListAsset object read from the JSON key savedListAddAsset.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName

data class SaveArticleAssetResponse(
    @SerializedName("savedListAddAsset")
    val savedListAsset: SavedListAsset
)
