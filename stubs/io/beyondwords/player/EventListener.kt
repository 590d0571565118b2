// Stand-in for the BeyondWords player SDK, which no registry serves: its content comes from the BeyondWords service, which can't be had here, so every load reports no content.
package io.beyondwords.player

/** Told of each player event with the player's settings at that moment (named as the app code implements it). */
interface EventListener {
    fun a(event: PlayerEvent, settings: PlayerSettings)
}
