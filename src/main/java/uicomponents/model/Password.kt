/*
 * A password regex string with an error message, both from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Password(
        @SerializedName("errorMessage")
        val errorMessage: String, @SerializedName("regex")
        val regex: String
)
