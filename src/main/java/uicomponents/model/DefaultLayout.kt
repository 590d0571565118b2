package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model holding only a layout name; ContentUnit references it nullably.
 */
data class DefaultLayout (
    @SerializedName("name")
    val name: String
)
