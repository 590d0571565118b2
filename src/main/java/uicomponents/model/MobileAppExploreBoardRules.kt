/*
 * Gson model that reads a single string from the "after" JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppExploreBoardRules(
    @SerializedName("after")
    val after: String
)
