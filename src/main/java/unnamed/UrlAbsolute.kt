package unnamed

import java.net.URI

/**
 * True when the url carries its own scheme (https://...), false for a path relative to the site.
 * Throws URISyntaxException when the url is not a valid URI.
 */
fun isUrlAbsolute(url: String): Boolean = URI(url).isAbsolute
