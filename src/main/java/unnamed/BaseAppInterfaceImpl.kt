/*
 * Connects the shared UI layer's app callbacks to this app's screens, paywall, custom tabs,
 * repositories and analytics. Most open methods do nothing when their context or item argument is
 * null; otherwise they navigate first and then record analytics. Opening an external article first
 * writes its status and visited time on the IO scheduler, and only then opens the tab. A
 * day-of-week list, parsed from a feature flag value, decides whether "domain_widget" is logged
 * for whitelisted hosts.
 */
package unnamed

import android.app.Activity
import android.content.Context

import au.com.obvelix.pubapps.access.Access

import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.calbevel.ink.metro.module.todayspaper.sollario.ui.SollaRioActivity

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.model.Entitlement
import uicomponents.model.Link
import uicomponents.model.PropertySectionPositionConfig
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.utils.gson

class BaseAppInterfaceImpl(
  private val newsFeedDao: NewsFeedDao,
  private val articleRepository: ArticleRepository,
  private val paywallRuleInteractor: BasePaywallRuleInteractor,
  private val entitlementInteractor: BaseEntitlementInteractor,
  private val newsConfigInteractor: NewsConfigInteractor,
  private val customTabsManager: CustomTabsManager,
  private val configRepository: BaseConfigRepository,
  private val featureFlagManager: FeatureFlagManager,
  private val messageDisplayManager: MessageDisplayManager,
  private val analytics: Analytics,
  private val flowBus: GlobalEventBus,
  private val access: Access,
) : BaseAppInterface {

  /**
   * Numbers follow Joda's dayOfWeek, where Monday is 1 and Sunday is 7, so parsed names can be
   * compared directly with the current day.
   */
  private val dayOfWeekByName = mapOf(
    "MONDAY" to 1,
    "TUESDAY" to 2,
    "WEDNESDAY" to 3,
    "THURSDAY" to 4,
    "FRIDAY" to 5,
    "SATURDAY" to 6,
    "SUNDAY" to 7,
  )

  override fun httpOkObserve(articleId: String?): Observable<*> {
    val observeArticleRule = paywallRuleInteractor.observeArticleRule(articleId.orEmpty()).cast(Boolean::class.javaObjectType)
    // purchaseState must be non-null here, or the !! throws a NullPointerException.
    val observeEntitlementStatus = entitlementInteractor.purchaseState!!.map { it == SubscriptionStatus.OK }
    // Through combineLatest, nothing is emitted until both sources have emitted once; after that,
    // each new value from either source emits true if the article rule allows reading or the
    // subscription is OK.
    return Observable.combineLatest(
      observeArticleRule,
      observeEntitlementStatus,
      BiFunction<Boolean, Boolean, Boolean> { isAllowedToRead, isUserSubscribed -> isAllowedToRead || isUserSubscribed },
    )
  }

  override fun openLink(context: Context?, link: String?) {
    if (context == null || link == null) return
    analytics.trackEvent("navigation", "click", "visit", null, link)
    customTabsManager.openUrl(context, link)
  }

  override fun openPaywallWithInternalArticle(caller: Activity?, requestedEntitlement: Entitlement?, fadeInTransition: Boolean, postId: String?, path: String?, articleClick: ArticleClick?) {
    if (caller == null || articleClick == null) return
    var paywallEntitlement = Entitlement.METRO_ARTICLE
    // The entitlement variable is captured by the callback, so once an emission sets it to
    // subscriber-only, later launches keep that value.
    paywallRuleInteractor.observeArticleRuleStatus(articleClick.articleId).subscribe { isAllowedToRead ->
      if (isAllowedToRead == true) {
        // A true rule gives METRO_SUBSCRIBER_ONLY; false or null keeps METRO_ARTICLE.
        paywallEntitlement = Entitlement.METRO_SUBSCRIBER_ONLY
      }
      PremiumPaywallActivity.launch(caller, paywallEntitlement)
    } ?: run {
      PremiumPaywallActivity.launch(caller, paywallEntitlement)
    }
  }

  override fun openInternalPath(caller: Context?, path: String?) {
    if (caller == null || path == null) return
    analytics.trackEvent("navigation", "click", path, null, navigationSourceFor(path))
    SectionsActivity.launch(caller, path)
  }

  override fun initialize(context: Context?) {
    if (context == null) return
    analytics.trackEvent("premium content", "click", "todays paper", null, "homepage newswell")
    // Users without an OK subscription get the today's-paper paywall, and the feature flag is
    // never read for them.
    if (entitlementInteractor.currentSubscriptionStatus() != SubscriptionStatus.OK) {
      PremiumPaywallActivity.launch(context, Entitlement.METRO_TODAYS_PAPER)
      return
    }
    // When the flag is off, a dialog is shown whose action button has an empty handler and only
    // closes the dialog.
    if (featureFlagManager.isFeatureEnabled("is_android_sollario_enabled")) {
      SollaRioActivity.launch(context)
    } else {
      messageDisplayManager.createDialogBuilder(context.getString(R.string.todays_paper_disabled_dialog_message), context.getString(R.string.todays_paper_disabled_dialog_title), R.style.MaterialTheme_Dialog, context)
        .setPositiveButton(context.getString(R.string.todays_paper_disabled_dialog_action)) { }
        .show()
    }
  }

  override val visitedArticles: Observable<*>
    get() = articleRepository.getVisitedArticles()

  /**
   * Inside the IO context, the first value of each flow is awaited in order and then discarded, so
   * the call returns only after both flows have emitted or completed.
   */
  override suspend fun refreshedData(dummy: Any?) {
    val result = newsConfigInteractor.fetch(null)
    withContext(Dispatchers.IO) {
      access.account.getPackages().firstOrNull()
      access.observeAccess().firstOrNull()
    }
  }

  override fun getFeedRepository(): GlobalEventBus {
    return flowBus
  }

  override fun openArticleWithPath(caller: Activity?, articleClick: ArticleClick?, path: String?) {
    if (caller == null || articleClick == null) return
    // Navigation happens before tracking, so any failure in config tracking cannot delay opening
    // the article.
    ArticlePagerActivity.start(caller, articleClick, path)
    trackArticleClick(articleClick)
  }

  override fun openLinkInActivity(activity: Activity?, it: Link?) {
    if (activity == null || it == null) return
    customTabsManager.openUrl(activity, it.link)
    // The event is logged only when both the host whitelist check and the configured-day check
    // pass.
    if (UrlParamUtils.isWhitelistedHost(it.link) && isConfiguredDayToday()) {
      analytics.logEvent("domain_widget", null)
    }
  }

  override fun openArticle(caller: Activity?, articleClick: ArticleClick?) {
    if (caller == null || articleClick == null) return
    // andThen runs the visited-time update only after the status insert completes, and the tab
    // opens only if both complete.
    articleRepository.insertArticleStatus(articleClick.articleId)
      .andThen(articleRepository.updateVisitedTime(articleClick.articleId))
      .subscribeOn(Schedulers.io())
      .doOnComplete {
        customTabsManager.openUrl(caller, articleClick.url, CustomTabsConfig(articleClick.pageTitle, articleClick.url))
        if (UrlParamUtils.isWhitelistedHost(articleClick.url) && isConfiguredDayToday()) {
          analytics.logEvent("domain_widget", null)
        }
      }.subscribe()
    // Tracking starts right away, without waiting for the database writes above.
    trackArticleClick(articleClick)
  }

  private fun trackArticleClick(articleClick: ArticleClick) {
    // Config is fetched on the IO scheduler. Errors are logged with the section name and not
    // passed back to the caller.
    configRepository.fetchConfig().subscribeOn(Schedulers.io()).subscribe({ container ->
      val contentUnits = container.data?.mobileAppConfig?.config?.homePage?.contentUnitGroups?.flatMap { it.contentUnits }
      val contentUnit = contentUnits?.firstOrNull { it.key == articleClick.sectionName }
      val featureName = contentUnit?.layout?.name
      // Only the first asset found for the section key is used.
      val sectionAsset = newsFeedDao.findSectionAssetsBySectionKey(articleClick.sectionName).firstOrNull()
      // Section heading first, then the content unit layout, then the section's display layout
      val title = sectionAsset?.config?.heading ?: featureName ?: sectionAsset?.config?.displayConfiguration?.layout?.name
      // A null or blank title means no event is sent.
      if (!title.isNullOrBlank()) {
        analytics.trackEvent("content unit", "click", title, null, null, mapOf(Analytics.Keys.PAGE_NAME to "home", Analytics.Keys.PAGE_TYPE to "index"))
      }
    }, { error ->
      Logger.e(error, "Failed to track story tile click for section: ${articleClick.sectionName}")
    })
  }

  /**
   * A missing flag value or malformed JSON gives null, which makes isConfiguredDayToday return
   * false.
   */
  private fun getPropertySectionConfig(): PropertySectionPositionConfig? = try {
    gson.fromJson(featureFlagManager.getFeatureValue("perm_property_section_position_config"), PropertySectionPositionConfig::class.java)
  } catch (e: Exception) {
    null
  }

  private fun isConfiguredDayToday(): Boolean {
    val config = getPropertySectionConfig()
    val daysFromConfig = config?.days ?: return false
    // Names are trimmed and uppercased, and unknown names are dropped. For example, [" monday",
    // "Funday"] becomes [1].
    val configuredDays = daysFromConfig.mapNotNull { dayOfWeekByName[it.trim().uppercase()] }
    if (configuredDays.isEmpty()) return false
    // The day is taken in Australia/Sydney time, so the device's own zone has no effect. For
    // example, Sunday 20:00 UTC is already Monday (1) in Sydney.
    val currentDayOfTheWeek = DateTime.now().withZone(DateTimeZone.forID("Australia/Sydney")).dayOfWeek
    return configuredDays.contains(currentDayOfTheWeek)
  }

  /**
   * Only the exact medal-table path is reported as widget navigation; every other path is reported
   * as quick navigation.
   */
  private fun navigationSourceFor(path: String): String {
    return when {
      path == "/sport/paris-olympics/medal-table" -> "widget navigation"
      else -> "quick navigation"
    }
  }
}
