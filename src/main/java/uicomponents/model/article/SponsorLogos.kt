/*
 * Groups Gson-mapped sponsor logo renditions; only the 16:9 landscape one is mapped, and it may be
 * null.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class SponsorLogos(
    @SerializedName("landscape16x9") val landscape16x9: SponsorLogoImage? = null
)
