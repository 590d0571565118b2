/*
 * Gson model for a section's heading switch; enabled may be absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class HeadingOptions(
    @SerializedName("enabled")
    val enabled: Boolean?,
)
