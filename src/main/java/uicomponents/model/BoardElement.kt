package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of a board: a named shortcut with its icon and path.
 */
data class BoardElement(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("iconName")
    val iconName: String,
    @SerializedName("path")
    val path: String,
)
