package unnamed

/**
 * The identity a NUID fetch is made for: the member, the NUID cookie, and the tracking and CDN
 * addresses from the app config.
 */
data class NuidContext(
    val memberId: String,
    val nuid: String,
    val trackingUrl: String,
    val cdnUrl: String,
)
