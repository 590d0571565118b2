/*
 * Gson-mapped holder for a single path, the value type of ArticleUrls.published.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class BrandUrl(
    @SerializedName("path")
    val path: String,
)
