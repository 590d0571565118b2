/*
 * Holds one tag as Gson maps it from the JSON keys named in each SerializedName; only displayName
 * is declared non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Tag constructor(
    @SerializedName("context") val context: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("name") val name: String?,
    @SerializedName("publicId") val publicId: String?
)
