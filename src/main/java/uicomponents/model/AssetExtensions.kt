/*
 * Extra asset details, both nullable and defaulting to null when not provided.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AssetExtensions(
        @SerializedName("numberOfStories") var numberOfStories: Int? = null,
        @SerializedName("promo") var promo: String? = null
)
