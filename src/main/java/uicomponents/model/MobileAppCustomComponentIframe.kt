/*
 * Gson model for one iframe entry: its breakpoints, enabled flag, name, tag and layout
 * identifiers, and its two URLs.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppCustomComponentIframe(
    @SerializedName("breakPoints")
    val breakPoints: List<BreakpointDefinition>,
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("tagId")
    val tagId: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("key")
    val iframeKey: String,
    @SerializedName("layoutKey")
    val layoutKey: String,
    @SerializedName("webViewUrl")
    val webViewUrl: String
)
