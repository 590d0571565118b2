/*
 * Gson-mapped article tag with four required strings; urls is the only optional field, defaulting
 * to null.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class ArticleTag(
    @SerializedName("context") val context: String,
    @SerializedName("description") val description: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("name") val name: String,
    @SerializedName("urls") val urls: TagUrls? = null,
)
