/*
 * An author's headshot and woodcut images, both typed Headshot and nullable.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class AuthorFeaturedImages(
    @SerializedName("headshot") val headshot: Headshot? = null,
    @SerializedName("woodcut") val woodcut: Headshot? = null,
)
