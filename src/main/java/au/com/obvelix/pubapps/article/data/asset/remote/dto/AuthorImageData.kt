/*
 * Gson-mapped author image holding only an id, empty by default.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class AuthorImageData(
    @SerializedName("id")
    val id: String = ""
)
