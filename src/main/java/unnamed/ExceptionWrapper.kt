package unnamed

/**
 * Maps a failure of a call to the exception its callers are given instead.
 */
interface ExceptionWrapper {
    fun wrap(throwable: Throwable): Throwable
}
