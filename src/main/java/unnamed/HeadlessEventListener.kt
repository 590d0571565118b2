package unnamed

import io.beyondwords.player.EventListener
import io.beyondwords.player.PlayerEvent
import io.beyondwords.player.PlayerSettings

/**
 * Receives PlayerEvents from the PlayerView and forwards them to the [HeadlessPlayer].
 */
internal
/**
 * Forwards every callback without filtering; handleEvent does the filtering.
 */
class HeadlessEventListener(private val player: HeadlessPlayer) : EventListener {

    override fun a(event: PlayerEvent, settings: PlayerSettings) {
        player.handleEvent(event, settings)
    }
}
