/*
 * Routes a tapped URL to one of three handlers. A link under the environment's web endpoint that
 * yields a non-empty article id opens the native article screen. A mailto: link starts an email
 * composer, and anything else opens in a custom tab. openUrl only forwards to routeUrl, which
 * tests the cases in that order.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.core.network.Environment

class ArticleUrlDelegate(
    private val environment: Environment,
    private val customTabsManager: CustomTabsManager,
    private val context: Context
) : UrlDelegate {

    override fun openUrl(activity: FragmentActivity, url: String) {
        routeUrl(url, activity)
    }

    fun routeUrl(url: String, activity: FragmentActivity): Boolean {
        when {
            isWebEndpoint(url, environment) -> openArticle(url, activity)
            isMailto(url) -> sendEmail(url.substringAfter("mailto:"))
            else -> openInCustomTab(url, activity)
        }

        // The result is true whatever branch ran, so callers cannot tell which handler was used or
        // whether the email screen opened.
        return true
    }

    // Links on the web endpoint that carry an article id are opened natively
    fun isWebEndpoint(url: String, environment: Environment): Boolean =
        url.startsWith(environment.getWebEndpoint()) && ArticleUrlHelper.getArticleIdFromUrl(url).isNotEmpty()

    private fun isMailto(url: String): Boolean = url.startsWith("mailto:")

    private fun openInCustomTab(url: String, activity: FragmentActivity) {
        customTabsManager.openUrl(activity, url, CustomTabsConfig("", url))
    }

    private fun openArticle(url: String, activity: FragmentActivity) {
        // isWebEndpoint already checked that this id is non-empty before routing here.
        val id = ArticleUrlHelper.getArticleIdFromUrl(url)
        activity.startActivity(StandardArticleActivity.createIntent(activity, id, null, null, null, null))
    }

    private fun sendEmail(emailAddress: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The bare "mailto:" data limits the chooser to email apps, while the address travels
            // in EXTRA_EMAIL rather than in the URI.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        }

        val pm = context.packageManager
        // The intent is started only when an activity resolves it; otherwise the email link
        // silently does nothing.
        if (pm != null && intent.resolveActivity(pm) != null && intent.resolveActivity(pm) != null) {
            ContextCompat.startActivity(context, intent, null)
        }
    }

}
