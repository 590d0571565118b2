/*
 * Gson-mapped article tags, flattened into one Tag list.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Tag

data class ArticleTags(
    @SerializedName("primary")
    val primary: ArticleTag? = null,
    @SerializedName("secondary")
    val secondary: List<ArticleTag>? = null
) {
    /**
     * Primary first when present, then secondary in order; both absent yields an empty list.
     */
    val combination: List<Tag> get() = listOfNotNull(primary).plus(secondary ?: emptyList()).map { it.getTag() }
}
