/*
 * Top-level Gson wrapper whose JSON key items holds the list of boards.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Boards(
    @SerializedName("items")
    val items: List<BoardItem>
)
