/*
 * Gson model for an error read from a JSON "message" field.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Error(@SerializedName("message") val message: String)
