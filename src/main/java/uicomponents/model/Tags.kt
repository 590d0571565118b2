/*
 * Groups one required primary tag with an optional list of secondary tags.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class Tags constructor(
		@SerializedName("primary") @Embedded(prefix = "primaryTag_") val primaryTag: Tag,
		@SerializedName("secondary") val secondaryTag: List<Tag>?)
