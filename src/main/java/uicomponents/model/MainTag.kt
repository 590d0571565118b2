/*
 * Gson model for a tag. It holds the tag's identifiers, its display and plain names, its category
 * URLs, an optional context, and a connection to its latest stories.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.CategoryUrls
import uicomponents.model.apifront.Context

data class MainTag(
    @SerializedName("context")
    val context: Context?,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("urls")
    val urls: CategoryUrls,
    @SerializedName("latestStoriesConnection")
    val latestStoriesConnection: LatestStoriesConnection
)
