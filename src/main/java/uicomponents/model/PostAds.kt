/*
 * Gson fills this from ad JSON, and an absent sponsor key leaves sponsor null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostAds(
    @SerializedName("sponsor")
    val sponsor: PostSponsor?
)
