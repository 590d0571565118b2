/*
 * Routes app navigation requests to activities, custom tabs and dialogs, and records analytics for
 * most of them. Read access combines paywall rules with subscription state reactively. Today's
 * paper is gated first by a synchronous access check and then by a feature flag. Opening an
 * article in a custom tab first stores visited and read marks, then opens the tab; both
 * article-opening paths also report a story tile click, whose component label comes from remote
 * config and locally stored section assets. Config loading refreshes top-story data, then waits
 * for the first account and entitlement emissions.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import au.com.obvelix.pubapps.access.Access

import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import com.calbevel.ink.metro.module.sollario.ui.SollaRioActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.model.Entitlement
import uicomponents.model.Link
import uicomponents.model.Payload
import uicomponents.model.feeditem.ArticleClick
import uicomponents.paywall.interactor.BasePaywallRuleInteractor

/**
 * Holds no mutable state of its own; every collaborator is injected, and getFlowBus hands back the
 * injected bus unchanged.
 */
class ArticleNavigator(
    private val newsFeedDao: NewsFeedDao,
    private val articleRepository: ArticleRepository,
    private val paywallRuleInteractor: BasePaywallRuleInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val newsConfigInteractor: TopStoriesSource,
    private val customTabsManager: CustomTabsManager,
    private val configRepository: BaseConfigRepository,
    private val featureFlagManager: FeatureFlagManager,
    private val messageDisplayManager: MessageDisplayManager,
    private val analytics: Analytics,
    private val flowBus: FlowBus,
    private val access: Access
) : BaseAppInterface {

    /**
     * Emits only after both sources have emitted once, then re-evaluates whenever either emits;
     * reading is allowed if either flag is true, e.g. isAllowedToRead false and isUserSubscribed
     * true gives true.
     */
    override fun canReadArticle(articleId: String): Observable<Boolean> {
        return Observable.combineLatest(
            paywallRuleInteractor.isAllowedToRead(articleId),
            entitlementInteractor.isUserSubscribed(),
            BiFunction { isAllowedToRead: Boolean, isUserSubscribed: Boolean ->
                isAllowedToRead || isUserSubscribed
            }
        )
    }

    override fun openBrowser(context: Context, url: String) {
        // The visit event is recorded before the tab opens, with the URL as its source.
        analytics.trackEvent(
            type = "navigation",
            action = "click",
            target = "visit",
            source = url
        )
        customTabsManager.openUrl(context, url)
    }

    override fun openPaywall(activity: Activity, entitlement: Entitlement?, subscribersOnly: Boolean, email: String?, name: String?, articleClick: ArticleClick) {
        // Defaults to the article entitlement and switches to the subscriber-only one when the
        // rule check reports so; the paywall is started from the subscriber, once for each value
        // the check emits.
        var paywallEntitlement = Entitlement.METRO_ARTICLE
        paywallRuleInteractor.isSubscriberOnly(articleClick.articleId)
            .subscribe { subscriberOnly ->
                if (subscriberOnly) {
                    paywallEntitlement = Entitlement.METRO_SUBSCRIBER_ONLY
                }
                PremiumPaywallActivity.start(activity, paywallEntitlement)
            }
            ?: PremiumPaywallActivity.start(activity, paywallEntitlement)
    }

    override fun openSection(context: Context, sectionKey: String) {
        // The analytics source is derived from the section key, and the event is sent before the
        // section screen starts.
        val navigationSource = Analytics.Source.sectionSource(sectionKey)
        analytics.trackEvent("navigation", "click", sectionKey, source = navigationSource)
        SectionsActivity.start(context, sectionKey)
    }

    override fun openArticle(activity: Activity, articleClick: ArticleClick, flavor: String?) {
        ArticlePagerActivity.start(activity, articleClick, flavor)
        trackStoryTileClick(articleClick)
    }

    /**
     * Unlike openBrowser, no analytics event is recorded here.
     */
    override fun openLink(activity: Activity, link: Link) {
        customTabsManager.openUrl(activity, link.link)
    }

    override fun openArticleInCustomTab(activity: Activity, articleClick: ArticleClick) {
        // andThen starts markRead only after markVisited completes, and the tab opens only when
        // both complete; if either errors, doOnComplete never runs and the tab is not opened.
        articleRepository.markVisited(articleClick.articleId)
            .andThen(articleRepository.markRead(articleClick.articleId))
            .subscribeOn(RxSchedulers.background())
            .doOnComplete {
                val pageInfo = PageShareInfo(articleClick.pageTitle, articleClick.url)
                customTabsManager.openUrl(activity, articleClick.url, pageInfo)
            }
            .subscribe()
        // Runs right away, independent of whether or when the tab opens.
        trackStoryTileClick(articleClick)
    }

    override fun openTodaysPaper(activity: Context) {
        analytics.trackEvent("premium content", "click", "todays paper", source = "homepage newswell")

        // Any result other than AccessResult.OK sends the user to the today's paper paywall and
        // stops, so only entitled users reach the flag check.
        if (entitlementInteractor.checkAccess() != AccessResult.OK) {
            PremiumPaywallActivity.start(activity, Entitlement.METRO_TODAYS_PAPER)
            return
        }

        // With the flag off, entitled users get an informational dialog whose single action has an
        // empty click handler.
        if (featureFlagManager.isEnabled("is_android_sollario_enabled")) {
            SollaRioActivity.start(activity)
        } else {
            val title = activity.getString(StringResIds.todays_paper_disabled_dialog_title)
            val body = activity.getString(StringResIds.todays_paper_disabled_dialog_message)

            messageDisplayManager.createDialog(
                body, title, ThemeResIds.MaterialTheme_Dialog, activity
            )
                .setAction(activity.getString(StringResIds.todays_paper_disabled_dialog_action),
                    DialogInterface.OnClickListener { _, _ -> })
                .show()
        }
    }

    override fun getVisitedArticles(): Observable<List<String>> {
        return articleRepository.getVisitedArticles()
    }

    override suspend fun loadAppConfig(id: Any?): GraphContainer<Payload>? {
        // The payload is fetched first, and the returned value is exactly this result, whatever
        // the account and entitlement flows emit.
        val payload = newsConfigInteractor.refreshData(null)
        // Wait for the first account and access values before returning the config.
        withContext(Dispatchers.IO) {
            // firstOrNull returns null if a flow completes without emitting; the values themselves
            // are discarded.
            access.account.observeAccount(refresh = false)
                .firstOrNull()
            access.observeEntitlements()
                .firstOrNull()
        }
        return payload
    }

    override fun getFlowBus(): FlowBus {
        return flowBus
    }

    fun trackStoryTileClick(articleClick: ArticleClick) {
        // Config and section assets are resolved inside the config subscription, and failures are
        // logged with the section name rather than rethrown.
        configRepository.getConfig()
            .subscribeOn(RxSchedulers.background())
            .subscribe({ container ->
                val layout = container.data
                    ?.mobileAppConfig?.config?.homePage?.contentUnitGroups
                    ?.flatMap { it.contentUnits }
                    ?.firstOrNull { it.key == articleClick.sectionName }
                    ?.layout?.name

                val asset = newsFeedDao.findSectionAssetsBySectionKey(articleClick.sectionName).firstOrNull()
                // Label precedence: the asset's heading, then the homepage layout name, then the
                // asset's display layout name; e.g. no heading and layout "grid" gives "grid".
                // Only the first asset found for the section is used.
                val component = asset?.config?.heading
                    ?: layout
                    ?: asset?.config?.displayConfiguration?.layout?.name

                // Missing or blank labels send no event; the page data always names the home index
                // page.
                if (component != null && component.isNotBlank()) {
                    analytics.trackEventWithPageData(
                        "content unit",
                        "click",
                        component,
                        null,
                        null,
                        mapOf(
                            Analytics.PageKey.PAGE_NAME to "home",
                            Analytics.PageKey.PAGE_TYPE to "index"
                        )
                    )
                }
            }, { e ->
                AppLogger.error(e, "Failed to track story tile click for section: ${articleClick.sectionName}")
            })
    }
}
