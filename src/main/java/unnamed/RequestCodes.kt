package unnamed

/**
 * Request codes of the activities started for a result.
 */
enum class RequestCodes(val code: Int) {
    LAST_VIEWED_ARTICLE_REQUEST(1001),
}
