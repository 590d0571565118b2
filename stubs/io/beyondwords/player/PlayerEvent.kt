// Stand-in for the BeyondWords player SDK, which no registry serves: its content comes from the BeyondWords service, which can't be had here, so every load reports no content.
package io.beyondwords.player

class PlayerEvent(val type: String, val status: String?)
