/*
 * Gson model whose three optional lists each default to null when absent from JSON.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Categories(
    @SerializedName(value = "mantis")
    val mantis: List<MantisCategory>? = null,
    @SerializedName(value = "iab")
    val iab: List<Any?>?= null,
    @SerializedName(value = "watson")
    val watson: List<Any?>? = null
)
