/*
 * Extends LoadingCallback with a flow of string–boolean pairs and stop and entry-change hooks that
 * default to no-ops.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import kotlinx.coroutines.flow.Flow

interface PlaybackCallback: LoadingCallback {
    val playback: Flow<Pair<String, Boolean>>

    fun onPlaybackStopped() {}

    fun onEntryChanged(entry: MediaEntry?) {}
}
