package unnamed

import android.net.Uri

/**
 * The key an embed's height is kept under: its url without the isMobileApp flag the web view adds
 * when loading, so the loaded url and the article's url give the same key.
 */
fun embedKey(url: String): String {
    val uri = Uri.parse(url)
    val query = uri.encodedQuery ?: return url
    val kept = query.split("&").filter { it.isNotEmpty() && it.substringBefore("=") != "isMobileApp" }
    return uri.buildUpon().encodedQuery(kept.joinToString("&").ifEmpty { null }).build().toString()
}

/**
 * The page referrer for a universal link opened through the app's own scheme: the same address
 * on https.
 */
fun formatReferrer(universalLink: String): String {
    val uri = Uri.parse(universalLink)
    return if (uri.host.isNullOrEmpty()) universalLink else uri.buildUpon().scheme("https").build().toString()
}

/**
 * The page referrer for an https universal link: the link without its fragment.
 */
fun formatSecureReferrer(universalLink: String): String = universalLink.substringBefore('#')
