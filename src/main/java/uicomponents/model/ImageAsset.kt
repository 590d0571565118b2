/*
 * Image reference that Gson reads from JSON and Room can store.
 */
package uicomponents.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class ImageAsset(
    @SerializedName("data")
    @Embedded
    var data: ImageAssetData? = null,

    @SerializedName("url")
    var url: String? = null,
)
