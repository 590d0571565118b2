package uicomponents.model

import androidx.room.Embedded
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName

/**
 * A section's display settings, stored with its section under the config_ prefix.
 */
data class Config(
    @SerializedName("displayConfiguration")
    @Embedded
    val displayConfiguration: DisplayConfiguration?,
    @SerializedName("name")
    @Ignore
    val name: String?,
    @SerializedName("headingOptions")
    val headingOptions: HeadingOptions?,
    @SerializedName("heading")
    val heading: String?,
    @SerializedName("headingLink")
    val headingLink: String?,
    @SerializedName("sponsor")
    val sponsor: String?,
    @SerializedName("links")
    val links: List<Link>?,
)
