/*
 * Gson-mapped article URLs: a canonical brand and path, per-key brand paths, and an external
 * string.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class ArticleUrls(
    @SerializedName("canonical")
    val canonical: CanonicalUrl,
    @SerializedName("published")
    val published: Map<String, BrandUrl>,
    @SerializedName("external")
    val external: String,
)
