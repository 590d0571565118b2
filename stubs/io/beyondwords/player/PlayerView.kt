// Stand-in for the BeyondWords player SDK, which no registry serves: its content comes from the BeyondWords service, which can't be had here, so every load reports no content.
package io.beyondwords.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class PlayerView(context: Context) : FrameLayout(context) {
    private val listeners = LinkedHashSet<EventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var settings = PlayerSettings()

    /** Adds an event listener (named as the app code calls it). */
    fun o(listener: EventListener) {
        listeners.add(listener)
    }

    /** Adds an event listener (named as the app code calls it). */
    fun j(listener: EventListener) {
        listeners.add(listener)
    }

    /** Loads the settings' content: the BeyondWords service is not here, so listeners hear NoContentAvailable. */
    fun m(newSettings: PlayerSettings) {
        settings = newSettings
        emit("NoContentAvailable")
    }

    /** Releases the player (named as the app code calls it). */
    fun n() {
        mainHandler.removeCallbacksAndMessages(null)
        listeners.clear()
    }

    fun setPlaybackState(state: String?) {
        settings.playbackState = state
    }

    fun setPlaybackRate(rate: Float?) {
        settings.playbackRate = rate
    }

    fun setCurrentTime(time: Float?) {
        settings.currentTime = time
    }

    private fun emit(type: String) {
        val current = settings
        val event = PlayerEvent(type, current.playbackState)
        mainHandler.post { listeners.toList().forEach { it.a(event, current) } }
    }
}
