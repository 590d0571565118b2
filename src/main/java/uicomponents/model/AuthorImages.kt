package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * An author's pictures: the headshot and the woodcut drawing.
 */
data class AuthorImages(
    @SerializedName("headshot")
    val headshot: ImageAsset? = null,
    @SerializedName("woodcut")
    val woodcut: ImageAsset? = null,
)
