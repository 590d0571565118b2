package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model holding only a url string read from the JSON key url.
 */
data class EditorialIndependenceCharter (
    @SerializedName("url")
    val url: String
)
