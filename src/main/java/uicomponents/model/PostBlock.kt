/*
 * Gson reads one body block into markup, type and a nested placeholders list, each null when its
 * key is absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostBlock(
    @SerializedName("markup")
    val markup: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("placeholders")
    val placeholders: List<PostPlaceholder>?
)
