/*
 * Carries Gson-mapped metadata describing a sponsor logo image; every field is nullable, so
 * callers must handle missing values.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class SponsorLogoImageData(
    @SerializedName("id") val id: String?,
    @SerializedName("aspect") val aspect: Double?,
    @SerializedName("autoCrop") val autoCrop: Boolean?,
    @SerializedName("mimeType") val mimeType: String?
)
