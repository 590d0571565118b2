/*
 * Gson model for a sponsor, holding only its optional name.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Sponsor(
    @SerializedName("name")
    val name: String?,
)
