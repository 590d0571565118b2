/*
 * Groups a title, an UpgradeMessage and CallToActions read together from one JSON object; all
 * three are declared non-null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class UpgradeAction(
        @SerializedName("title") val title: String,
        @SerializedName("message") val message: UpgradeMessage,
        @SerializedName("callToActions") val callToActions: CallToActions
)
