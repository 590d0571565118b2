/*
 * Gson model of an error: an optional message and an optional type.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Error (

    @SerializedName("message") val message : String?,
    @SerializedName("type") val type : ErrorType?
)
