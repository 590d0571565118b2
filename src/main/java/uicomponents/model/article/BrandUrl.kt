/*
 * Single path string, the value type of ArticleUrls.published entries.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class BrandUrl(
    @SerializedName("path") val path: String,
)
