/*
 * Wraps the SavedListRemoveAsset object read from the JSON key savedListRemoveAsset.
 */
package uicomponents.model.articleactivity

import com.google.gson.annotations.SerializedName

data class UnSaveArticlesAssetsResponse(
        @SerializedName("savedListRemoveAsset")
        val savedListRemoveAsset: SavedListRemoveAsset
)
