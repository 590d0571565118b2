/*
 * Mutable holder of a player's URL, tag and status flags; all start null or false.
 */
package tv.melsadex.sdk.internal

internal class PlayerState {
    var url: String? = null
    var tag: String? = null
    var ready: Boolean = false
    var muted: Boolean = false
    var paused: Boolean = false
    var fullscreen: Boolean = false

    companion object
}
