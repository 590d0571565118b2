/*
 * A story's addresses: canonical, published paths and an optional external url.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("canonical")
    val canonical: Canonical?,
    @SerializedName("external")
    val external: External?,
    @SerializedName("published")
    val published: List<Published>?,
)

/**
 * Only a url, which may be missing.
 */
data class External(
    @SerializedName("url")
    val url: String?,
)
