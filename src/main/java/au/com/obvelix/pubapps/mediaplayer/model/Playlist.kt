/*
 * A named, ordered list of entries, where equality needs the same name and pairwise-equal entries
 * in the same order.
 */
package au.com.obvelix.pubapps.mediaplayer.model

data class Playlist(
    val name: String,
    val playlist: List<MediaEntry>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Playlist) return false
        if (name != other.name) return false
        // Entries are compared by MediaEntry.equals, so it is their case-insensitive ids that
        // decide.
        if (playlist != other.playlist) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + playlist.hashCode()
        return result
    }
}
