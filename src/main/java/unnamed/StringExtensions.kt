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
        whitelistUrls.contains(java.net.URL(this).host.removePrefix("www."))
    } catch (e: java.net.MalformedURLException) {
        false
    }

/**
 * Splits on whitespace, lowercases each word and capitalises its first letter, then joins the
 * words with the separator, e.g. "TOP stories" gives "Top Stories".
 */
fun String.joinNormalizedWords(separator: String = " "): String =
    split(Regex("\\s")).joinToString(separator) { word ->
        word.lowercase(java.util.Locale.ROOT).replaceFirstChar { it.titlecase() }
    }

/**
 * Resolves this URL against [baseUrlStr]: an absolute URL is returned as it is, a relative one
 * joins the base, e.g. "/home".resolveUrl("https://site.example") gives
 * "https://site.example/home". With no base, or one that cannot be parsed, the result is "".
 */
fun String.resolveUrl(baseUrlStr: String): String {
    val currentUrl = try { java.net.URI(this) } catch (e: Exception) { null }
    if (currentUrl != null && currentUrl.isAbsolute) return this
    if (baseUrlStr.isEmpty()) return ""
    return try { java.net.URI(baseUrlStr).resolve(this).toString() } catch (e: Exception) { "" }
}
