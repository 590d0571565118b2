/*
 * Media player factory for article audio. resolve maps only the "text2audio" source to a new
 * HeadlessPlayer and returns null for anything else. wrapEntry by default returns the entry as a
 * one-item list.
 */
package au.com.obvelix.pubapps.article.headless

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import unnamed.HeadlessImpl
import unnamed.HeadlessPlayer

interface Headless : MediaPlayer.Factory {
    fun wrapEntry(entry: MediaEntry): List<MediaEntry> = listOf(entry)

    override fun resolve(source: String): MediaPlayer? =
        when (source) {
            "text2audio" -> HeadlessPlayer()
            else -> null
        }

    companion object {

        operator fun invoke(source: String? = null, target: String? = null): Headless =
            HeadlessImpl(source, target)
    }
}
