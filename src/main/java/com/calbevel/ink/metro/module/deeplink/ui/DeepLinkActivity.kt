/*
 * Receives a launch intent, waits for app startup, then routes once and closes itself. A widget
 * article id goes straight to the notification router. Otherwise, unless the bring-to-foreground
 * flag is set, the intent URI goes to DeepLinkResolver with the deep-link host and the
 * forced-webview regex from configuration. The resolver's callback is openDeepLink, which chooses
 * between a custom tab and the router. Every branch ends with finish().
 */
package com.calbevel.ink.metro.module.deeplink.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.utils.AppStartup
import com.calbevel.ink.metro.common.utils.NotificationRouter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.repository.BaseConfigRepository
import unnamed.DeepLinkResolver

/**
 * Handles incoming deep links and widget article links.
 */
@AndroidEntryPoint
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    @Inject
    lateinit var notificationRouter: NotificationRouter

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var configRepository: BaseConfigRepository

    @Inject
    lateinit var appStartup: AppStartup

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the @Inject fields during super.onCreate(), so they are read only after this
        // call.
        super.onCreate(savedInstanceState)

        // This is false when the extra or the intent is missing; createIntent is what sets it to
        // true.
        val bringAppToForeground = intent?.getBooleanExtra(PARAM_BRING_APP_TO_FORE, false) ?: false
        val widgetArticleId = intent?.getStringExtra(WIDGET_ARTICLE_ID)
        val widgetDeepLink = intent?.getStringExtra(WIDGET_DEEP_LINK)

        // Routing waits until appStartup.initialize() returns, and the lifecycle scope cancels it
        // if the activity is destroyed first.
        lifecycleScope.launch {
            appStartup.initialize()

            // A widget article id wins even when the foreground flag is also set.
            if (widgetArticleId != null) {
                routeWidgetDeepLink(widgetArticleId, widgetDeepLink)
            } else if (!bringAppToForeground) {
                handleIntentLink()
            } else {
                finish()
            }
        }
    }

    private fun handleIntentLink() {
        val uri = intent?.data
        val host = resources.getString(R.string.deep_link_host)

        DeepLinkResolver.INSTANCE.resolve(
            uri,
            host,
            configRepository.regexForceWebView,
            { articleId: String?, publication: String?, appLink: String? ->
                openDeepLink(this@DeepLinkActivity, articleId, publication, appLink)
            }
        )

        // The resolver hands the link on to the callback, so this activity can finish.
        finish()
    }

    /**
     * The widget link may be null; the router receives it with fromDeepLink set to true.
     */
    private fun routeWidgetDeepLink(widgetArticleId: String, widgetDeepLink: String?) {
        notificationRouter.route(widgetArticleId, deepLink = widgetDeepLink, fromDeepLink = true)
        finish()
    }

    companion object {
        private const val PARAM_BRING_APP_TO_FORE = "param.bring_app_to_foreground"
        private const val WIDGET_ARTICLE_ID = "widgetArticleId"
        private const val WIDGET_DEEP_LINK = "widgetDeepLink"

        /**
         * NEW_TASK lets callers start the activity from a non-activity context, and the flag extra
         * makes onCreate finish without routing.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DeepLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(PARAM_BRING_APP_TO_FORE, true)

            return intent
        }

        fun openDeepLink(
            activity: DeepLinkActivity,
            articleId: String?,
            publication: String?,
            appLink: String?) {
            // A blank appLink always goes to the router, even with a blank article id. For
            // example, appLink "story" with articleId "" opens a custom tab, but with articleId
            // "123" it is routed.
            if (appLink != null) {
                // A link without an article id opens in a custom tab
                val url = if (!appLink.isBlank() && articleId.isNullOrBlank()) appLink else null
                if (url != null) {
                    activity.customTabsManager.openUrl(activity, url = url)
                } else {
                    activity.notificationRouter.route(articleId, publication, appLink, true)
                }
            } else {
                activity.notificationRouter.route(articleId, publication, appLink, true)
            }
        }
    }
}
