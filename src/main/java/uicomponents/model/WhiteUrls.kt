/*
 * Gson-mapped groups of URL strings plus one account-deletion URL; only the force-webview pattern
 * list may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class WhiteUrls(
    @SerializedName("brandUrls")
    val brandUrls: List<String>,
    @SerializedName("otherBrandUrls")
    val otherBrandUrls: List<String>,
    @SerializedName("regexForceWebview")
    val regexForceWebView: List<String>?,
    @SerializedName("accountDeletionUrl")
    val accountDeletionUrl: String
)
