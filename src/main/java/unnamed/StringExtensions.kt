package unnamed

/**
 * Keeps only [a-zA-Z0-9], e.g. "Sport & Life" gives "SportLife".
 */
fun String.removeNonAlphanumeric(): String = Regex("[^A-Za-z0-9]").replace(this, "")

/**
 * Parses this string in the given radix and returns it in base 10, e.g. "1010".convertNumberBase(2)
 * gives "10".
 */
fun String.convertNumberBase(fromRadix: Int): String = Integer.parseInt(this, fromRadix).toString()

/**
 * Returns whether the host of this URL, with "www." removed, is in the whitelist.
 */
fun String.isWhitelistedHost(whitelistUrls: List<String>): Boolean =
    try {
        whitelistUrls.contains(java.net.URL(this).host.replace("www.", ""))
    } catch (e: java.net.MalformedURLException) {
        false
    }
