package unnamed

/**
 * A search failure to show: in place of the results, or below them when a further page failed.
 */
sealed class SearchError {
    abstract val message: String

    data class Error(override val message: String) : SearchError()

    data class Footer(override val message: String) : SearchError()
}
