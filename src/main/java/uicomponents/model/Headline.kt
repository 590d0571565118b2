/*
 * Gson model holding a headline text, nullable when the JSON omits it.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Headline(
    @SerializedName("headline")
    val headline: String?,
)
