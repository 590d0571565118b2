/*
 * Exposes player visibility as a Flow of booleans. Callers drive it with setVisible, tune it with
 * setLatency and bind it to a MediaPlayer. create returns a new PlayerVisibilityController on each
 * call.
 */
package au.com.obvelix.pubapps.audio.player.viewmodel

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import kotlinx.coroutines.flow.Flow
import unnamed.PlayerVisibilityController

public interface PlayerVisibility {
    public val visibilityFlow: Flow<Boolean>
    public fun setVisible(visible: Boolean)
    public fun setLatency(latency: Long)
    public fun attachPlayer(player: MediaPlayer?)

    public companion object {
        public fun create(): PlayerVisibility {
            return PlayerVisibilityController()
        }
    }
}
