package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Where the gifting onboarding's "learn more" link leads.
 */
data class LearnMoreConfig(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
)
