/*
 * Gson model for a host, giving its name, URL and endpoint as strings.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Host(
    @SerializedName("hostName")
    val hostName: String,
    @SerializedName("hostUrl")
    val hostUrl: String,
    @SerializedName("endpoint")
    val endpoint: String,
)
