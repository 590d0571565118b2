/*
 * Gson model holding a feedback URL, read from the "url" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Feedback (

    @SerializedName("url") val url : String

)
