/*
 * Describes one playable item whose identity is its id, compared without regard to case; payload
 * packs the start position into a Bundle for passing on.
 */
package au.com.obvelix.pubapps.mediaplayer.model

import android.os.Bundle

data class MediaEntry(
    val id: String,
    val title: String,
    val mediaUrl: String,
    val description: String? = null,
    val thumbnailUrl: String? = null,
    val startPosMs: Long = 0L,
    val source: String? = null,
    val iconRes: Int? = null,
    val extras: Bundle? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other == null || MediaEntry::class.java != other.javaClass) {
            false
        } else {
            other as MediaEntry
            // Only the id counts, so ids "Song" and "song" are equal even when every other field
            // differs.
            id.equals(other.id, true)
        }
    }

    override fun hashCode(): Int {
        // Folds each character's case so that the hash agrees with equals; for example, "Song" and
        // "SONG" hash alike.
        return String(CharArray(id.length) { Character.toLowerCase(Character.toUpperCase(id[it])) }).hashCode()
    }

    // Extras carrying the start position, or null when there is nothing to pass on.
    internal val payload: Bundle? get() {
        return when {
            // Writes into the supplied extras Bundle itself rather than into a copy.
            extras != null -> extras.apply {
                startPosMs = this@MediaEntry.startPosMs
            }
            // A fresh Bundle is made only for a positive start position.
            startPosMs > 0 -> Bundle().apply {
                startPosMs = this@MediaEntry.startPosMs
            }
            else -> null
        }
    }

    internal companion object {
        private const val KEY_MEDIA_START_POSITION = "__media_start_position__"

        /**
         * Returns 0 when the key is absent.
         */
        internal var Bundle.startPosMs: Long
            get() = getLong(KEY_MEDIA_START_POSITION, 0L)
            set(value) = putLong(KEY_MEDIA_START_POSITION, value)
    }
}
