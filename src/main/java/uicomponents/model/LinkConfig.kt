package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * How links to other articles inside an article are rewritten: the path under the web endpoint
 * that the linked article's id is appended to.
 */
data class LinkConfig(
    @SerializedName("url")
    val url: String,
)
