/*
 * Gson-mapped holder for the JSON "authors" array, read as participants.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Author

data class Participants(
    @SerializedName("authors")
    val participants: List<Participant>?,
) {
    /**
     * Null when the array is absent; the list is mapped anew on each read.
     */
    val authors: List<Author>? get() {
        return participants?.map { it.author }
    }
}
