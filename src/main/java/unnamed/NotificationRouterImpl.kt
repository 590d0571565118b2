package unnamed

import android.content.Context
import android.content.Intent
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import io.reactivex.Single
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import uicomponents.common.interactor.BaseEntitlementInteractor

class NotificationRouterImpl(
    private val lifeCycleHelper: ActivityLifeCycleHelper,
    private val paywallRuleInteractor: BasePaywallRuleInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val context: Context,
    private val analytics: Analytics
) : NotificationRouter {

    /**
     * While the app is in the foreground the article opens directly; otherwise the app starts
     * from the splash screen, which then opens it. Without an article the main screen opens.
     */
    override fun getArticleIntent(articleId: String?, postId: String?, notificationId: String, topicId: String?): Single<Intent> =
        Single.fromCallable {
            when {
                articleId.isNullOrEmpty() ->
                    MainActivity.createIntent(context, true, notificationId, topicId)
                lifeCycleHelper.isInForeground ->
                    StandardArticleActivity.createIntent(context, articleId, postId, notificationId, null, topicId)
                else ->
                    SplashActivity.buildIntent(context, articleId, postId, true, notificationId, null, topicId)
            }
        }

    /**
     * clearTask replaces the current task, so going back from the article reaches the main
     * screen instead of the screen that routed here.
     */
    override fun openArticle(articleId: String, postId: String?, clearTask: Boolean, universalLink: String?) {
        val intent = StandardArticleActivity.createIntent(context, articleId, postId, null, universalLink, null)
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }

    override fun route(articleId: String?, publication: String?, deepLink: String?, fromDeepLink: Boolean) {
        if (!articleId.isNullOrEmpty()) {
            // A link followed while the app is closed starts a fresh task for the article.
            openArticle(articleId, null, fromDeepLink && !lifeCycleHelper.isInForeground, deepLink)
        } else {
            context.startActivity(MainActivity.createIntent(context, true))
        }
    }

    override fun trackNotificationOpened(notificationId: String, topicId: String?) {
        analytics.trackEvent("push notification", "opened", notificationId, properties = topicId)
    }
}
