/*
 * Holds canonical, external and published URL data, each of which may be null.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("canonical") @Embedded(prefix = "canonical_") val canonical: Canonical?,
    @SerializedName("external") val external: String?,
    @SerializedName("published") @Embedded(prefix = "published_") val published: Published?
)
