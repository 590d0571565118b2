/*
 * Pairs a link string with a text string, both declared non-null, read from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Upgrade(
        @SerializedName("link") val link: String,
        @SerializedName("text") val text: String)
