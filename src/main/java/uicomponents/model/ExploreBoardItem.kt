/*
 * Gson model of one explore board section: a title, its menu elements, a layout string, a premium
 * display flag and rules.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ExploreBoardItem(
    @SerializedName("title") val title: String,
    @SerializedName("elements") val elements: List<MobileConfigMenuItem>,
    @SerializedName("layout") val layout: String,
    @SerializedName("displayPremium") val displayPremium: Boolean,
    @SerializedName("rules") val rules: MobileAppExploreBoardRules
)
