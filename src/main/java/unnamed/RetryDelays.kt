package unnamed

/**
 * How long to wait before polling a pending request again: one second more for each attempt made,
 * at most five seconds.
 */
object RetryDelays {
    fun delayFor(attempt: Int): Long = minOf(attempt + 1, 5) * 1000L
}
