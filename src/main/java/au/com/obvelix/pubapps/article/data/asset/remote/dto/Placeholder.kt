/*
 * Gson DTO for a typed placeholder that can be turned into an Element.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Element

data class Placeholder(
    @SerializedName("data")
    val data: Map<String, Any>?,
    @SerializedName("type")
    val type: String,
) {
    /**
     * Builds a new Element on each read; absent data becomes an empty map.
     */
    val element: Element get() {
        return Element(
            type,
            data ?: emptyMap(),
        )
    }
}
