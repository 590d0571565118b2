package unnamed

/**
 * The ad identifiers of the device's user, either of which may be unknown.
 */
data class Identifier(
    val nuid: String?,
    val apid: String?,
)
