/*
 * Gson reads the main headline plus a nested variants list, and absent keys give null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostHeadlines(
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("variants")
    val variants: List<PostHeadlineVariant>?
)
