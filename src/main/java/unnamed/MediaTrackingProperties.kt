package unnamed

/**
 * The dimensions a media event is tracked with; a value left null is not sent.
 */
object MediaTrackingProperties {

    @JvmStatic
    fun create(
        title: String?,
        source: String?,
        position: Long?,
        duration: Long?,
        isPlaying: Boolean?,
        speed: Float?,
        autoplay: Boolean?
    ): Map<Any, Any> = listOf(
        "title" to title,
        "source" to source,
        "position" to position,
        "duration" to duration,
        "playing" to isPlaying,
        "speed" to speed,
        "autoplay" to autoplay
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
