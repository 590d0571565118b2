/*
 * Category with a numeric ID read from JSON key ID, a name and optional urls.
 */
package uicomponents.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("ID")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("urls")
    @Embedded
    val urls: Urls?
)
