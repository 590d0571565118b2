/*
 * Gson maps one alternative headline and its type string, and absent keys give null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostHeadlineVariant(
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("type")
    val type: String?
)
