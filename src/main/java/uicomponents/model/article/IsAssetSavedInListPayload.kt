/*
 * Gson wrapper that reads the saved-state result from the isAssetInSavedList field.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class IsAssetSavedInListPayload(
    @SerializedName("isAssetInSavedList") val isAssetSavedInList: IsAssetSavedInList
)
