/*
 * Summary of an asset, for JSON and Room: its about text, headline, byline and live flag.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class AssetSummary(
    @SerializedName("about")
    val about: String?,
    @SerializedName("headlines")
    @Embedded
    val headline: Headline?,
    @SerializedName("byline")
    val byline: String?,
    @SerializedName("live")
    val live: Boolean?,
)
