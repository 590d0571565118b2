/*
 * Screen-size breakpoint names; Gson maps each lowercase JSON string to its constant through the
 * annotation.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

enum class Breakpoint(val value: String) {
    @SerializedName("medium")
    MEDIUM("medium"),
    @SerializedName("small")
    SMALL("small"),
    @SerializedName("large")
    LARGE("large"),
    @SerializedName("unknown")
    UNKNOWN("unknown")
}
