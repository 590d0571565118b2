package uicomponents.model.extensions

import android.net.Uri
import java.net.URI

private const val URL_MOBILE_FLAG = "isMobileApp"
private const val URL_MOBILE_FLAG_VALUE = "true"

/**
 * Appends mobile app identifier parameter to the URL
 */
fun String.appendIsMobileAppFlag(): String {
    val uri = Uri.parse(this)
    // Drops empty segments and any existing isMobileApp pair, so repeated calls leave exactly one
    // flag. For example, "a=1&isMobileApp=false" becomes "a=1&isMobileApp=true".
    val queryParams = (uri.encodedQuery ?: "")
        .split("&")
        .filter { it.isNotEmpty() && it.substringBefore("=") != URL_MOBILE_FLAG }
        .toMutableList()
    queryParams.add("$URL_MOBILE_FLAG=$URL_MOBILE_FLAG_VALUE")
    val encodedQuery = queryParams.joinToString("&")
    // The query is set already encoded, so other parameters keep their original encoding.
    return uri.buildUpon().encodedQuery(encodedQuery).build().toString()
}

/**
 * Append a query parameter to a URL.
 *
 * @param key The key of the parameter to append.
 * @param value The value of the parameter to append.
 * @return The URL with the appended parameter.
 */
fun String.appendParameter(key: String, value: String): String =
    Uri.parse(this).buildUpon().appendQueryParameter(key, value).build().toString()

/**
 * Transforms a URL into a brand-specific URL.
 *
 * This function parses the input URL to extract the path, query, and fragment components.
 * It then constructs a new URL by combining the provided brand base URL with the extracted components.
 *
 * @param brandBaseUrl The base URL for the brand (e.g., "https://www.brand.example").
 * @param fallbackUrl The URL to return if the input URL cannot be parsed or the path is blank.
 * @return The transformed brand-specific URL, or the fallback URL if transformation fails.
 */
@Suppress("SwallowedException")
fun String.getBrandLinkUrl(brandBaseUrl: String, fallbackUrl: String): String {
    // A URISyntaxException from URI(this) also yields fallbackUrl.
    return runCatching {
        val uri = URI(this)
        val rawPath = uri.rawPath
        // This return sits in an inline lambda, so it returns from the function.
        if (rawPath.isNullOrBlank()) return fallbackUrl

        val baseUrl = brandBaseUrl.trimEnd('/')
        val relativePath = rawPath.trimStart('/')
        // A path of only "/" trims to blank, so a bare root falls back.
        if (relativePath.isBlank()) return fallbackUrl

        val query = uri.rawQuery?.let { "?$it" }.orEmpty()
        val fragment = uri.rawFragment?.let { "#$it" }.orEmpty()
        "$baseUrl/$relativePath$query$fragment"
    }.getOrDefault(fallbackUrl)
}
