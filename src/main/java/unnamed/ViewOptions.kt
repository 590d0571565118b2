/*
 * Holds immutable on/off options, a SecureMode and a tag, all with defaults, and gives them
 * hand-written value equality and hashing.
 */
package unnamed

class ViewOptions(
    val sound: Boolean = true,
    val vibrate: Boolean = true,
    val mode: SecureMode = SecureMode.Inherit,
    val lights: Boolean = true,
    val badge: Boolean = true,
    val tag: String = "",
) {
    /**
     * Shorter form that fixes mode to Inherit and badge to true, while tag takes its default.
     */
    constructor(
        sound: Boolean = true,
        vibrate: Boolean = true,
        lights: Boolean = true,
    ) : this(sound, vibrate, SecureMode.Inherit, lights, true)

    // The tag takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewOptions) return false
        if (sound != other.sound) return false
        if (vibrate != other.vibrate) return false
        if (mode != other.mode) return false
        if (lights != other.lights) return false
        return badge == other.badge
    }

    /**
     * Mixes the same five fields that equals compares, as 31 * result + h starting from sound's
     * hash, so equal options hash alike.
     */
    override fun hashCode(): Int {
        var result = sound.hashCode()
        result = 31 * result + vibrate.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + lights.hashCode()
        result = 31 * result + badge.hashCode()
        return result
    }
}
