/*
 * Gson maps a body's blocks array in its JSON order, or gives null when the key is absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostBody(
    @SerializedName("blocks")
    val blocks: List<PostBlock>?
)
