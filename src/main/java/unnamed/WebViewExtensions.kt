package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.util.Patterns
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Reads a fragment argument, or the default when it is absent, null or of another type.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.getArgument(key: String, default: T): T =
    (arguments?.get(key) as? T) ?: default

/**
 * True when the whole string is a web URL.
 */
fun String.isWebUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/**
 * Loads the HTML text into the web view, passed base64-encoded so that '#' and '%' survive.
 */
fun WebView.loadBase64EncodedHtmlData(html: String) {
    loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html", "base64")
}

/**
 * Opens the URL outside the app. With overrideApp and a package name, the URL goes to that app.
 */
fun Context.openExternalUrl(urlToOpen: String, packageName: String? = null, overrideApp: Boolean = false) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (overrideApp && !packageName.isNullOrBlank()) {
        intent.setPackage(packageName)
    }
    startActivity(intent)
}

/**
 * Resolves a site-relative link ("/path") against the web endpoint; other links are kept.
 */
fun String.applyAdobeEnvQueryParam(webEndPoint: String): String =
    if (startsWith("/")) webEndPoint.trimEnd('/') + this else this
