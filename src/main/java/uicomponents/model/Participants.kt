/*
 * Lists the Author entries read from the JSON "authors" array.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Participants(
        @SerializedName("authors")
        val authors: List<Author>
)
