/*
 * Gson model holding one privacy link read from the JSON "url" field.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Privacy(@SerializedName("url") val url: String)
