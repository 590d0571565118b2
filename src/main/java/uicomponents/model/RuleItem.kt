/*
 * A single named rule, read from the JSON "name" field, which is declared non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RuleItem(
    @SerializedName("name")
    val name: String
)
