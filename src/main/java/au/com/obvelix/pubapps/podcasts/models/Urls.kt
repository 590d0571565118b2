package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

/**
 * Media addresses of a program or an episode; either may be absent.
 */
data class Urls(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("audio")
    val audio: String? = null
)
