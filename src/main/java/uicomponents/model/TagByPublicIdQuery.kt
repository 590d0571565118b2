/*
 * Wraps the tagByPublicId JSON object so Gson can unpack the lookup result.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagByPublicIdQuery (
    @SerializedName("tagByPublicId") val tagByPublicId : TagByPublicIdResponse
)
