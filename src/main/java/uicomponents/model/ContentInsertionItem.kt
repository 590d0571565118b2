/*
 * Gson model pairing a named content insertion with its placement rules.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentInsertionItem (
    @SerializedName("name")
    val name: String,

    @SerializedName("rules")
    val rules: ContentInsertionRules,
)
