package uicomponents.model.more

import com.google.gson.annotations.SerializedName

/**
 * Where a REST section feed is fetched: the path under the content endpoint that the section's
 * path is appended to.
 */
data class SectionFeedInfo(
    @SerializedName("path")
    val path: String,
)
