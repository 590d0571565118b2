/*
 * Maps a tag's published URLs from string keys to BrandUrl values, read by Gson and embedded by
 * Room.
 */
package uicomponents.model.article

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class TagUrls(
    @Embedded
    @SerializedName("published")
    val published: Map<String, BrandUrl>
)
