/*
 * Gson maps both date keys as raw strings, and no date parsing happens here.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostDates(
    @SerializedName("firstPublished")
    val firstPublished: String?,
    @SerializedName("published")
    val published: String?
)
