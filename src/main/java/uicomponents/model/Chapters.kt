/*
 * Gson wrapper whose only field is the Chapter read from the JSON key myNews.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Chapters(
    @SerializedName("myNews")
    val myNews: Chapter
)
