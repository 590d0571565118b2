/*
 * Gson DTO identifying a source by its JSON id and name fields.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class Sources(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
)
