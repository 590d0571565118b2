/*
 * Gson model for a mutable headline; the no-argument constructor gives an empty one.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Headlines(@SerializedName("headline") var headline: String) {
    constructor() : this("")
}
