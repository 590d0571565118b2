/*
 * Gson model naming the context a tag belongs to, if any.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Context(
    @SerializedName("name")
    val name: String?,
)
