/*
 * Gson model of an article participant's profile, where text fields default to empty strings and
 * images and social links are optional.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Author

data class Participant(

    @SerializedName("bio")
    val bio: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("featuredImages")
    val featuredImages: AuthorFeaturedImages? = null,

    @SerializedName("email")
    val email: String = "",

    @SerializedName("id")
    val id: String = "",

    @SerializedName("social")
    val social: Social? = null,

    @SerializedName("title")
    val title: String = ""
) {
    /**
     * Only id and name reach Author; bio, email, title, images and social are left out, and each
     * read makes a new Author.
     */
    val author: Author
        get() = Author(
            id = id,
            name = name
        )
}
