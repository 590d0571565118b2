/*
 * Gson-mapped author images; headshot and woodcut both use Headshot and default to null.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class AuthorFeaturedImages(
    @SerializedName("headshot")
    val headshot: Headshot? = null,
    @SerializedName("woodcut")
    val woodcut: Headshot? = null
)
