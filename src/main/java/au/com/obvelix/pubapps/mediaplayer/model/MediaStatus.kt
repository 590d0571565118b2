/*
 * Holds a snapshot of the player state, with loading derived from whether the media3 state is
 * STATE_BUFFERING.
 */
package au.com.obvelix.pubapps.mediaplayer.model

import androidx.media3.common.Player

data class MediaStatus(
    private val state: Int,
    val isPlaying: Boolean,
    val playOnReady: Boolean,
    val position: Long,
    val duration: Long? = null,
    val speed: Float = 1f,
    val seeking: Boolean = false
) {
    val isLoading = state == Player.STATE_BUFFERING

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other == null || MediaStatus::class.java != other.javaClass) {
            false
        } else {
            other as MediaStatus
            // Leaves isPlaying out, so two snapshots that differ only in isPlaying compare equal.
            state == other.state
                    && duration == other.duration
                    && speed == other.speed
                    && seeking == other.seeking
                    && position == other.position
                    && playOnReady == other.playOnReady
        }
    }

    override fun hashCode(): Int {
        // The hash uses only state, position and duration, all of which equals also checks, so
        // equal snapshots always hash alike.
        var result = state.hashCode()
        result = 31 * result + 31 * position.hashCode()
        result += duration?.hashCode() ?: 0

        return result
    }
}
