/*
 * Gson maps a JSON object's "application" field into one AvailableApplication value.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class VersionUpgrade(
    @SerializedName("application")
    val application: AvailableApplication
)
