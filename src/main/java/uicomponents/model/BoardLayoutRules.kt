/*
 * A board's layout rules, which here hold only the JSON string field after.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BoardLayoutRules(
    @SerializedName("after")
    val after: String
)
