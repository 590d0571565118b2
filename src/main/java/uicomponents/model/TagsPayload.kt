/*
 * Unwraps the findTags JSON key into a FindTags value during Gson parsing.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagsPayload(@SerializedName("findTags") val findTags: FindTags)
