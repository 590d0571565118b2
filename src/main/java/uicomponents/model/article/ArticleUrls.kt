/*
 * Holds an article's canonical URL, a keyed map of BrandUrl entries and an external URL string.
 */
package uicomponents.model.article

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class ArticleUrls(
    @SerializedName("canonical") @Embedded val canonical: CanonicalUrl,
    @SerializedName("published") @Embedded val published: Map<String, BrandUrl>,
    @SerializedName("external") @Embedded val external: String,
)
