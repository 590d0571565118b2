/*
 * Gson result for whether an asset is saved; both the flag and the error may be null.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class IsAssetSavedInList(
    @SerializedName("isSaved") val isSaved: Boolean?,
    @SerializedName("error") val error: Error?
)
