/*
 * Gson model holding a story's headline, declared non-null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Headlines(
    @SerializedName("headline")
    val headline: String,
)
