/*
 * A tag as the content service returns it: names for display and lookup, its description, public
 * id and context, all optional.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("context")
    val context: Context?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("publicId")
    val publicId: String?,
)
