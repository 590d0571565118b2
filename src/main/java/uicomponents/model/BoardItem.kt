/*
 * Gson-mapped board with a title, its elements, a layout string and layout rules.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BoardItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("elements")
    val elements: List<BoardElement>,
    @SerializedName("layout")
    val layout: String,
    @SerializedName("rules")
    val rules: BoardLayoutRules
)
