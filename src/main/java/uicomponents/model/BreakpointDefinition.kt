/*
 * Defines one breakpoint by name, with a maximum width and an optional minimum height.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class BreakpointDefinition(
    @SerializedName("name")
    val name: Breakpoint,
    @SerializedName("maxWidth")
    val maxWidth: Int,
    @SerializedName("minHeight")
    val minHeight: Int?
)
