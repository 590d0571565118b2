/*
 * Gson model of insertion placement: required after and before rule lists, plus a nullable
 * location list.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentInsertionRules (
    @SerializedName("after")
    val after: List<RuleItem>,

    @SerializedName("before")
    val before: List<RuleItem>,

    @SerializedName("location")
    val location: List<LocationItem>? = null,
)
