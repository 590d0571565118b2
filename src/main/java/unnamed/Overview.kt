/*
 * Gson-mapped text block with optional about, intro and label strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Overview (
    @SerializedName("about") val about: String?,
    @SerializedName("intro") val intro: String?,
    @SerializedName("label") val label: String?,
)
