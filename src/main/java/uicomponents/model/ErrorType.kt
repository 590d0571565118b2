/*
 * Gson model whose only field reads the JSON "class" key, backtick-escaped in Kotlin.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ErrorType (

    @SerializedName("class") val `class` : String?
)
