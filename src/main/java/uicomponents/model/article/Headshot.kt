/*
 * Gson model wrapping optional author image data, which is null when absent.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Headshot(
    @SerializedName("data") val data: AuthorImageData? = null
)
