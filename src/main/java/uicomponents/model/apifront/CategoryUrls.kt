/*
 * Where a category lives: its canonical path and any published paths.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class CategoryUrls(
    @SerializedName("canonical")
    val canonical: Canonical?,
    @SerializedName("published")
    val published: List<Published>?,
)
