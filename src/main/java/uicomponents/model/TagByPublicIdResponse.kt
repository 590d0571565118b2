/*
 * Carries a tag lookup result, where both the tag and the error may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagByPublicIdResponse (
    @SerializedName("tag") val tag: MainTag?,
    @SerializedName("error") val error: Error?
)
