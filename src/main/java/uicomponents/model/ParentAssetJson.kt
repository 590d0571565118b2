/*
 * Wraps an optional AssetExtensions object under the JSON "extensions" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ParentAssetJson(
        @SerializedName("extensions")
        val extensions: AssetExtensions?
)
