package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * An embedded item of a post's block, standing in the markup under its key.
 */
data class PostPlaceholder(
    @SerializedName("key")
    val key: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("data")
    val data: Map<String, Any?>?,
)
