/*
 * Gson-mapped article tag that converts itself into a Tag.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Tag

data class ArticleTag(
    @SerializedName("context")
    val context: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("displayName")
    val displayName: String?, // can be null
    @SerializedName("name")
    val name: String?
) {
    /**
     * Name wins over displayName; with both null, the name is empty; a null description becomes
     * empty.
     */
    fun getTag() = Tag(name ?: displayName.orEmpty(), description.orEmpty())
}
