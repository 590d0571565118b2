/*
 * Sponsor data read by Gson from a name, a type and an optional url.
 */
package uicomponents.model.article

import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

/**
 * Sponsor within article model
 */
data class Sponsor(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String? = null
) {
    @Ignore
    var logos: SponsorLogos? = null
}
