package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

/**
 * Who sponsors a program, with the link its name opens.
 */
data class Sponsor(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null
)
