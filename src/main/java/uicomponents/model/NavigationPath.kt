/*
 * Wraps the JSON "paths" array as a list of PathItem entries.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class NavigationPath(
    @SerializedName("paths")
    val paths: List<PathItem>
)
