package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a content unit keyed by string, with nullable layout.
 */
data class ContentUnit (
    @SerializedName("key")
    val key: String,
    @SerializedName("layout")
    val layout: DefaultLayout?
)
