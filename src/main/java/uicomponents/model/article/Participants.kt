package uicomponents.model.article

import com.google.gson.annotations.SerializedName

/**
 * @param authors list of [Author]
 */
data class Participants(@SerializedName("authors") val authors: List<Author>?)
