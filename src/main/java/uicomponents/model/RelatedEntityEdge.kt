/*
 * Wraps one related-entity node read from the JSON key "node", which may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RelatedEntityEdge(
    @SerializedName("node")
    val node: RelatedEntityNode?
)
