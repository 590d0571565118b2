/*
 * A story's category: required id and name, with optional urls for its pages.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("urls")
    val urls: CategoryUrls?,
)
