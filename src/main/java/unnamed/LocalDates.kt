package unnamed

import java.time.LocalDateTime

/**
 * The dates of a story in local time.
 */
data class LocalDates(
    val created: LocalDateTime?,
    val modified: LocalDateTime?,
    val published: LocalDateTime?,
) {
    /**
     * The date a story shows: when it was published, else when it was created.
     */
    val dateTime: LocalDateTime?
        get() = published ?: created
}
