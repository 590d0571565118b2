/*
 * An author as the content service lists it, with optional id and name.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
)
