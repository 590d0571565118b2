/*
 * Gson-mapped promotion code and optional text lines.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("text") private val text: List<String>?,
    @SerializedName("code") val code: String?,
) {
    /**
     * Puts each line on its own row; null when text is absent and empty for an empty list.
     */
    val joinedText: String? get() = text?.joinToString(separator = "\n")
}
