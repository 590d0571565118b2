/*
 * Holds the JSON "public" flag, which toString prints as State(public=…).
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class VisibilityState(@SerializedName("public") val isPublic: Boolean) {
    override fun toString(): String = "State(public=$isPublic)"
}
