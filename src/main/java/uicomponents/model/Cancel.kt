/*
 * Cancel action that carries only its text, read from JSON key text.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Cancel(
    @SerializedName("text")
    val text: String
)
