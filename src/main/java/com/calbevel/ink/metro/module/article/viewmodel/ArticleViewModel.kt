/*
 * Backs the article screen: it loads one article, turns it into display elements with ads, embed
 * heights and optional extras, and exposes state and one-off events as flows for the UI. Loading
 * runs in the order loadArticle, fetchArticleContent, then getVideoAd and loadPartnerReads, and
 * that order fills articleState, contentState and partnerReadsState. Link, media, tag and embed
 * callbacks from the adapters are turned into SharedFlow events, or into background lookups for
 * internal links. Analytics calls wait on articleState, and the follow-up events also wait on
 * pendingState, so they are sent only after the article and its page view exist. Embed heights
 * reported by the UI are gathered in urlCache, copied into classificationState after a 200 ms
 * debounce, and used when the element list is next built.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.ads.classification.Classification
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy
import au.com.obvelix.pubapps.article.delegate.StoryDelegate
import com.calbevel.ink.metro.access.interactor.UserProfileInteractor
import com.calbevel.ink.metro.common.utils.UrlValidator
import com.calbevel.ink.metro.module.article.model.ArticleContent
import com.calbevel.ink.metro.module.article.model.ArticleExpandableEmbeds
import com.calbevel.ink.metro.module.article.model.DomainDreamHomeElement
import com.calbevel.ink.metro.module.article.model.PartnerReadsElement
import com.calbevel.ink.metro.module.article.model.ResultStatus
import com.calbevel.ink.metro.module.article.ui.adapter.EmbedViewHolderDelegate
import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import uicomponents.article.ads.ArticleAdManager
import uicomponents.article.ads.VideoAdManager
import uicomponents.article.interactor.BaseArticleInteractor
import uicomponents.article.model.ArticleParser
import uicomponents.article.utils.HtmlPostProcessor
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.BaseAdPolicy
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.AdUnit
import uicomponents.model.LinkConfig
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.CallOutListElement
import uicomponents.model.article.CallOutTextElement
import uicomponents.model.article.Iframe
import uicomponents.model.article.Infogram
import uicomponents.model.article.Instagram
import uicomponents.model.article.ListElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Quote
import uicomponents.model.article.TextElement
import uicomponents.model.article.TweetElement
import uicomponents.model.article.WebViewElement
import unnamed.ArticleUrlHelper
import unnamed.ArticleRepository
import unnamed.AnalyticsKey
import unnamed.AuthResult
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import unnamed.ChartbeatType
import unnamed.EmbedInfo
import uicomponents.model.Feed
import unnamed.Logger as Log
import unnamed.PartnerReadsParams
import unnamed.CustomTabsConfig
import unnamed.Strings
import unnamed.embedKey
import unnamed.AuthorLinks
import unnamed.formatReferrer
import unnamed.formatSecureReferrer
import unnamed.pushUrl
import unnamed.supportedArticleTypes
import unnamed.trackArticleView
import unnamed.trackContentType
import unnamed.trackDomainClick
import unnamed.trackPause
import unnamed.trackSessionStart

/**
 * View model for one article screen; it also implements the adapter callbacks for embeds, URL
 * handling and tag/author clicks, so the adapters report their events here.
 */
@HiltViewModel
class ArticleViewModel @Inject constructor(
    private val deviceInfo: DeviceInfo,
    internal val articleRepository: ArticleRepository,
    private val articleInteractor: BaseArticleInteractor,
    private val configRepository: BaseConfigRepository,
    private val articleParser: ArticleParser,
    private val htmlPostProcessor: HtmlPostProcessor,
    private val adManager: ArticleAdManager,
    private val adPolicy: BaseAdPolicy,
    private val classification: Classification,
    private val storyDelegate: StoryDelegate,
    private val environment: Environment,
    internal val nuidRepository: NuidRepository,
    internal val gdprPolicy: GdprPolicy,
    private val featureFlagManager: FeatureFlagManager,
    internal val videoAdManager: VideoAdManager?,
    private val gson: Gson,
    private val urlValidator: UrlValidator,
    entitlementInteractor: BaseEntitlementInteractor,
    userProfileInteractor: UserProfileInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    context: Context,
    private val recommendationsDelegation: RecommendationsDelegation
) : BaseAccountViewModel(entitlementInteractor, analytics, metroErrorUtil),
    EmbedViewHolderDelegate,
    URLHandlerDelegate,
    MetadataDelegateAdapter.TagAuthorClickCallback {

    /**
     * Thrown by fetchArticleContent when the asset type is unsupported but its web URL passes
     * validation; callers can open the public url instead of showing the article.
     */
    class NotSupportedTypeException(private val articleId: String, private val articleType: String, val url: String) : java.lang.Exception("Article($articleId) is unsupported type:$articleType")

    /**
     * Set by fetchArticleContent as soon as the fetch succeeds, before the type check, so
     * analytics and partner reads can resolve even when building the content later fails.
     */
    private val articleState = MutableStateFlow<Article?>(null)
    private val articleStateFlow = articleState.asStateFlow()

    private val partnerReadsState = MutableStateFlow<PartnerReadsElement?>(null)
    private val partnerReadsStateFlow = partnerReadsState.asStateFlow()

    /**
     * Stays null until trackPageView has sent the page view; the read-start, end-of-article and
     * share events suspend on it so they are always sent after that page view.
     */
    private val pendingState = MutableStateFlow<Unit?>(null)

    /**
     * Holds the built content paired with the video ad tag URL, which is null when no ad applies
     * or the ad times out.
     */
    private val contentState = MutableStateFlow<Pair<ArticleContent, String?>?>(null)
    private val contentStateFlow = contentState.asStateFlow()

    private val appLinkEvents = MutableSharedFlow<Pair<String, String>>()
    private val appLinkEventsFlow = appLinkEvents.asSharedFlow()

    private val errorEvents = MutableSharedFlow<String>()
    private val errorEventsFlow = errorEvents.asSharedFlow()

    private val externalLinkEvents = MutableSharedFlow<String>()
    private val externalLinkEventsFlow = externalLinkEvents.asSharedFlow()

    /**
     * Replay of 1 lets a collector that subscribes late still get the most recent embed data
     * string.
     */
    private val analyticsEvents = MutableSharedFlow<String>(replay = 1)
    private val analyticsEventsFlow = analyticsEvents.asSharedFlow()

    /**
     * Set only while an internal link's asset type is being resolved (isLinkLoading); loadingState
     * below covers loading the article itself.
     */
    private val loadingFlagState = MutableStateFlow(false)
    private val loadingFlagStateFlow = loadingFlagState.asStateFlow()

    private val openUrlEvents = MutableSharedFlow<String>()
    private val openUrlEventsFlow = openUrlEvents.asSharedFlow()

    private val pageIdEvents = MutableSharedFlow<String>()
    private val pageIdEventsFlow = pageIdEvents.asSharedFlow()

    private val mailtoEvents = MutableSharedFlow<String>()
    private val mailtoEventsFlow = mailtoEvents.asSharedFlow()

    private val loadingState = MutableStateFlow(false)
    private val loadingStateFlow = loadingState.asStateFlow()

    private val articleErrorState = MutableStateFlow<ResultStatus?>(null)
    private val articleErrorStateFlow = articleErrorState.asStateFlow()

    private val visibilityState = MutableStateFlow(false)
    private val visibilityStateFlow = visibilityState.asStateFlow()

    private val tagClickEvents = MutableSharedFlow<String>()
    private val tagClickEventsFlow = tagClickEvents.asSharedFlow()

    private val shareEvents = MutableSharedFlow<String>()
    private val shareEventsFlow = shareEvents.asSharedFlow()

    private val pageUrlEvents = MutableSharedFlow<String>()
    private val pageUrlEventsFlow = pageUrlEvents.asSharedFlow()

    private val feedEvents = MutableSharedFlow<Feed>()
    private val feedUpdateEvents: SharedFlow<Feed> = feedEvents.asSharedFlow()

    private val embedUpdateEvents = MutableSharedFlow<EmbedInfo?>()

    /**
     * Latest measured height for each embed, keyed by embedKey of its URL; a later report for the
     * same key overwrites the earlier one.
     */
    private val urlCache = LinkedHashMap<String, Int>()

    /**
     * Despite its name, this holds debounced snapshots of urlCache (embed heights), which
     * fetchArticleContent reads to size web embeds.
     */
    private val classificationState = MutableStateFlow<Map<String, Int>>(LinkedHashMap())
    private val classificationStateFlow = classificationState.asStateFlow()

    /**
     * Set once and never reset, so requestArticle loads at most once per view model instance.
     */
    private var hasRequestedArticle = false

    /**
     * (Only) for analytics purposes
     */
    private var lastArticleId: String? = null

    /**
     * Ensures storyDelegate.notifyStory runs at most once, even when several loadPartnerReads
     * calls are waiting.
     */
    private var partnerReadsShown = false

    /**
     * Makes onScrollOffsetChanged start read tracking only on the first positive offset.
     */
    private var readStartTracked = false

    /**
     * Volatile because cancelLinkNavigation may be called from a thread other than the coroutine
     * that reads it in loadInternalLink.
     */
    @Volatile
    private var linkNavigationCancelled = false

    init {
        // Several height reports within 200 ms collapse into one copy of urlCache; for example
        // three embeds reporting 10 ms apart produce a single snapshot 200 ms after the last
        // report.
        viewModelScope.launch {
            embedUpdateEvents.debounce(200L)
                .onEach { classificationState.value = LinkedHashMap(urlCache) }
                .launchIn(this)
        }
        viewModelScope.launch {
            LoginStateObserver(userProfileInteractor, analytics).observe()
        }
    }

    /**
     * Flags that the link navigation (bg operation) must be cancelled as soon as possible.
     */
    fun cancelLinkNavigation() {
        linkNavigationCancelled = true
    }

    companion object {
        /**
         * Milliseconds that getVideoAd waits for the article and ad id before giving up and
         * returning null.
         */
        private const val VIDEO_AD_LOADING_TIMEOUT = 3000L

        /**
         * Decides whether an asset is rendered natively; loadInternalLink and fetchArticleContent
         * open unsupported types as web URLs instead.
         */
        fun isSupportedArticleType(articleType: String) = supportedArticleTypes().contains(articleType)
    }

    override fun isExpandableEmbed(url: String): Boolean {
        // Malformed flag JSON, or none (an unset flag reads "", which Gson reads as null), makes
        // every embed non-expandable. The match below is on the exact URL string.
        val embeds = featureFlagManager.getFeatureValue("android_expandable_embeds")
        val expandableEmbeds = try {
            gson.fromJson(embeds, ArticleExpandableEmbeds::class.java)
        } catch (e: Exception) {
            return false
        }
        // A parsed object with no embedUrls list also yields false.
        return expandableEmbeds?.embedUrls?.contains(url) == true
    }

    override fun onWebLinkClicked(url: String) {
        viewModelScope.launch {
            pageUrlEvents.emit(url)
        }
    }

    override fun openLink(url: String) {
        viewModelScope.launch {
            handleUrl(url)
        }
    }

    override fun onMediaClicked(url: String) {
        viewModelScope.launch {
            externalLinkEvents.emit(url)
        }
    }

    override fun onEmbedDataReceived(data: String) {
        viewModelScope.launch {
            analyticsEvents.emit(data)
        }
    }

    override fun onAuthorClick(authorElement: AuthorElement) {
        viewModelScope.launch {
            tagClickEvents.emit(AuthorLinks.authorUrl(authorElement))

            analytics.trackEvent("author name", "click", authorElement.author.name, dimensionMap = PageAnalytics.create("article"))
        }
    }

    override fun onPrimaryTagClick(primaryTag: String, primaryTagUrl: String) {
        viewModelScope.launch {
            // The primary tag URL is emitted on shareEvents, which primaryTagClicks() exposes to
            // the UI.
            shareEvents.emit(primaryTagUrl)

            analytics.trackEvent("tag", "click", primaryTag, dimensionMap = PageAnalytics.create("article"))
        }
    }

    override fun onAppLinkClicked(appName: String, appUrl: String, data: String?) {
        viewModelScope.launch {
            appLinkEvents.emit(Pair(appName, appUrl))
        }
    }

    override fun onEmbedHeightChanged(info: EmbedInfo) {
        // The cache is written at once, but classificationState only sees the new height after the
        // debounce in init, and elements pick it up only on their next build.
        urlCache[embedKey(info.url)] = info.height
        viewModelScope.launch {
            embedUpdateEvents.emit(info)
        }
    }

    override fun onFeedClicked(feed: Feed) {
        viewModelScope.launch {
            feedEvents.emit(feed)
        }
    }

    /**
     * Returns true at once, before the launched work runs; internal URLs are resolved in the
     * background, mailto links go to mailtos() without their scheme prefix, and everything else
     * goes to openUrls().
     */
    override fun handleUrl(url: String): Boolean {
        viewModelScope.launch {
            if (isInternalUrl(url, environment)) {
                loadInternalLink(url)
            } else {
                if (isMailto(url)) {
                    mailtoEvents.emit(url.substringAfter("mailto:"))
                } else {
                    openUrlEvents.emit(url)
                }
            }
        }
        return true
    }

    private fun isMailto(url: String): Boolean = url.startsWith("mailto:")

    /**
     * Group 2 is the id after a known YouTube prefix and stops at the first character outside
     * letters, digits, underscore and hyphen, so an id followed by "?t=3" yields just the id; a
     * URL with no match yields an empty string.
     */
    fun getYoutubeVideoId(urlString: String): String {
        val regexPattern =
            ".*(youtu\\.be/|youtube\\.com/watch\\?v=|youtube\\.com/user/.*/|youtube\\.com/v/)([\\w-]+)"
        val regex = Regex(regexPattern)

        val matchResult = regex.find(urlString)

        if (matchResult != null) {
            matchResult.groupValues.getOrNull(2)?.let {
                return it
            }
        }

        return ""
    }

    /**
     * Splits a byline into author names, treating " and " as a separator.
     */
    private fun parseByline(byline: String?): List<String> {
        // For example "A, B and C" becomes "A, B, C" and splits into A, B and C; a comma with no
        // space after it is not split.
        if (byline == null) return emptyList()
        val newByline = byline.replace(" and ", ", ")
        return newByline.split(", ")
    }

    fun isLoading(): StateFlow<Boolean> = loadingStateFlow

    fun isNativePodcastPlayerEnabled(): Boolean =
        featureFlagManager.isFeatureEnabled("perm_native_podcast_omny_player") &&
            featureFlagManager.isFeatureEnabled("perm_is_podcasts_enabled")

    /**
     * Resolves the asset type of the linked article: supported types are opened in-app through
     * pageIds(), while unsupported types and unknown errors fall back to opening the URL
     * externally.
     */
    private fun loadInternalLink(url: String) {
        val articleId = ArticleUrlHelper.getArticleIdFromUrl(url)
        // Reset for each new link, so a cancel only affects the navigation that was running when
        // it was called.
        linkNavigationCancelled = false

        viewModelScope.launch {
            loadingFlagState.value = true

            try {
                val type = articleRepository.getArticleAssetType(articleId, null)
                if (isSupportedArticleType(type)) {
                    // A cancel only suppresses this in-app navigation; the fallback branches below
                    // still open the URL.
                    if (!linkNavigationCancelled) {
                        pageIdEvents.emit(articleId)
                    }
                } else {
                    // The article is recorded as visited before being handed to the external
                    // browser, and the record waits until the screen is visible.
                    saveVisitedArticle(articleId)
                    openUrlEvents.emit(url)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.debug("Cannot load internal link article: $url")

                val isNetworkUnavailable = e is NetworkUnavailableException

                // Only errors with no known message and no network problem fall back to the
                // browser; known errors and offline failures are shown as an error state instead.
                when (!isNetworkUnavailable && metroErrorUtil.getKnownErrorMessage(e) == null) {
                    true -> {
                        saveVisitedArticle(articleId)
                        openUrlEvents.emit(url)
                    }
                    false -> {
                        val errorMessage = if (isNetworkUnavailable) {
                            metroErrorUtil.getString(Strings.error_network_unavailable)
                        } else {
                            metroErrorUtil.getErrorMessage(e)
                        }

                        // The first argument is always true here, whereas loadArticle passes
                        // whether content already exists.
                        articleErrorState.value = ResultStatus(true, errorMessage, e)
                    }
                }
            } finally {
                loadingFlagState.value = false
            }
        }
    }

    fun setVisibility(visibility: Boolean) {
        viewModelScope.launch {
            visibilityState.value = visibility
        }
    }

    /**
     * Builds the partner reads element for the loaded article and notifies the story delegate
     * once, but only after the screen is visible.
     */
    private fun loadPartnerReads(nuid: String) {
        if (!featureFlagManager.isFeatureEnabled("perm_in_article_branded_content_enabled") || partnerReadsShown) {
            return
        }

        viewModelScope.launch {
            // Suspends until fetchArticleContent has stored the article, so the ad parameters
            // always describe the current article.
            val articleContent = articleState.filterNotNull().first()

            val adData = PartnerReadsParams.create(
                contentId = articleContent.id,
                url = articleContent.urls?.canonical?.path,
                categories = articleContent.categories,
                tag = articleContent.tags?.primary?.name,
                subCategory = articleContent.tags?.secondary?.getOrNull(0)?.name,
                nuid = nuid,
                formatId = "YOUR_AD_UNIT_ID",
                adUnitId = "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}",
                brandBaseUrl = UiComponents.uicConfig.brandBaseUrl,
                appVersion = UiComponents.uicConfig.versionName,
                brand = UiComponents.uicConfig.dfp.appBrand
            )

            // The element is published to partnerReads() before visibility is reached, so the UI
            // can lay it out early.
            partnerReadsState.value = PartnerReadsElement(adData.story, adData.params)

            // wait until the article becomes visible
            visibilityState.first { it }

            // Checked again because another call may have notified while this one was waiting for
            // visibility.
            if (!partnerReadsShown) {
                partnerReadsShown = true
                storyDelegate.notifyStory(adData.story, adData.params)
            }
        }
    }

    fun authorClicks(): SharedFlow<String> = tagClickEventsFlow

    /**
     * Sends the article view once the article exists; when the article has no canonical path
     * nothing is tracked and lastArticleId stays unchanged.
     */
    fun trackArticleView() {
        viewModelScope.launch {
            val article = articleState.filterNotNull().first()

            val headline = article.asset.headlines.headline
            val canonicalUrl =
                article.urls?.canonical?.path?.let { UiComponents.uicConfig.brandBaseUrl + article.urls?.canonical?.path }
            // Author names from participants take precedence; parseByline is used only when there
            // is no authors list.
            val writers = article.participants?.authors?.map { author -> author.name } ?: parseByline(article.asset.byline)
            val categories = article.categories

            if (canonicalUrl != null) {
                // Stores the full canonical URL rather than an id; pushLastArticleUrl sends it
                // later.
                lastArticleId = canonicalUrl
                analytics.trackArticleView(canonicalUrl, headline, writers, categories)
            }
        }
    }

    /**
     * Emits the content only once it has been visible and stable for 500 ms, and null while
     * hidden; each call starts a new eager sharing that lasts as long as viewModelScope.
     */
    fun debouncedVisibleContent() = contentWithVisibility().map { it?.first }.debounce(500L)
        .shareIn(viewModelScope, started = SharingStarted.Eagerly, replay = 1)

    /**
     * Emits null first, then the content whenever visible and null whenever hidden; nothing but
     * the initial null is emitted until content exists, because of filterNotNull.
     */
    fun contentWithVisibility() = combine(contentStateFlow.filterNotNull(), visibilityStateFlow) { content, visible ->
        content.takeIf { visible }
    }
        .onStart { emit(null) }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    fun pushLastArticleUrl() {
        lastArticleId?.let {
            analytics.pushUrl(it)
        }
    }

    fun trackSessionStart() {
        analytics.trackSessionStart()
    }

    fun trackContentType(type: ChartbeatType) {
        analytics.trackContentType(type)
    }

    fun trackReadWholeArticle() {
        analytics.logEvent("ReadWholeArticle")
    }

    /**
     * Waits for the page view to be sent, then reads the headline; if the article is somehow
     * absent, no event is sent.
     */
    fun trackReadStart() {
        viewModelScope.launch {
            pendingState.filterNotNull().first()

            val headline = articleState.value?.asset?.headlines?.headline

            if (headline != null) {
                analytics.trackEvent("read start", "read start", headline, null)
            }
        }
    }

    fun trackPause() {
        analytics.trackPause()
    }

    fun trackPageView(universalLink: String?) {
        viewModelScope.launch {
            val state = articleState.filterNotNull().first()
            val headline = state.asset.headlines.headline

            analytics.trackPageView(headline, analyticsParams(state, universalLink))

            // Releases every read-start, end-of-article and share event that is waiting, in
            // whatever order they resumed.
            pendingState.value = Unit
        }
    }

    fun trackEndOfArticle() {
        viewModelScope.launch {
            pendingState.filterNotNull().first()

            val headline = articleState.value?.asset?.headlines?.headline

            if (headline != null) {
                analytics.trackEvent("end of article hit", "end of article hit", headline, null)
            }
        }
    }

    fun trackShareTap() {
        viewModelScope.launch {
            pendingState.filterNotNull().first()

            val headline = articleState.value?.asset?.headlines?.headline

            if (headline != null) {
                analytics.trackEvent("article page", "tap to share article", headline, null)
            }
        }
    }

    /**
     * The first scroll away from the top of the article starts the read.
     */
    fun onScrollOffsetChanged(offset: Int) {
        // Zero or negative offsets are ignored, and later scrolls after the first never track
        // again.
        if (offset > 0 && !readStartTracked) {
            readStartTracked = true
            trackReadStart()
        }
    }

    fun onScrolledToEnd() {
        trackEndOfArticle()
        trackReadWholeArticle()
    }

    /**
     * Get the analytics parameters for a [Article]
     * These params are expected in all page launch unless specified otherwise
     */
    private fun analyticsParams(article: Article, universalLink: String?): Map<String, Any?> {
        // Builds the page-level analytics map: dates are given both as UTC ISO strings without
        // milliseconds and as epoch seconds, and missing categories or tags become empty values.
        return with(article) {
            val formatter = ISODateTimeFormat.dateTimeNoMillis()
            val articleType = if (assetType == "featureArticle") "featured article" else "article"
            val categories = categories
            val dates = dates
            val pageAuthor =
                (asset.byline)?.replace(" and ", ",") ?: ""
            val primaryTag = tags?.primary?.displayName ?: ""
            val secondaryTags = tags?.secondary?.map { it.displayName }
            mutableMapOf<String, Any?>(
                AnalyticsKey.PAGE_TYPE.name to articleType,
                AnalyticsKey.PAGE_UPDATE_DATE.name to dates.published.withZone(DateTimeZone.UTC).toString(formatter),
                AnalyticsKey.PAGE_UPDATE_DATE_INTEGER.name to (dates.published.millis / 1000),
                AnalyticsKey.PAGE_PUBLISH_DATE.name to dates.firstPublished.withZone(DateTimeZone.UTC).toString(formatter),
                AnalyticsKey.PAGE_PUBLISH_DATE_INTEGER.name to (dates.firstPublished.millis / 1000),
                AnalyticsKey.PAGE_AUTHOR.name to pageAuthor,
                AnalyticsKey.SECTION_PRIMARY_CATEGORY.name to categories.getOrElse(0) { "" },
                AnalyticsKey.SECTION_SUB_CATEGORY.name to categories.getOrElse(1) { "" },
                AnalyticsKey.PAGE_PRIMARY_TAG.name to primaryTag,
                AnalyticsKey.PAGE_TAGS.name to (secondaryTags ?: emptyList<String>()),
                AnalyticsKey.PAGE_ASSET_ID.name to article.id
            ).also { params ->
                if (!universalLink.isNullOrBlank()) {
                    // Any link starting with "https" uses the secure formatter; all other
                    // non-blank links use the plain one, and blank links add no referrer key.
                    val customReferrer = if (universalLink.startsWith("https")) {
                        formatSecureReferrer(universalLink)
                    } else {
                        formatReferrer(universalLink)
                    }
                    params[AnalyticsKey.PAGE_CUSTOM_REFERRER.name] = customReferrer
                }
            }
        }
    }

    fun trackDomainClick(url: String) {
        analytics.trackDomainClick(url)
    }

    fun externalLinks(): SharedFlow<String> = externalLinkEventsFlow

    fun pageIds(): SharedFlow<String> = pageIdEventsFlow

    fun isLinkLoading(): StateFlow<Boolean> = loadingFlagStateFlow

    fun mailtos(): SharedFlow<String> = mailtoEventsFlow

    fun partnerReads(): StateFlow<PartnerReadsElement?> = partnerReadsStateFlow

    fun primaryTagClicks(): SharedFlow<String> = shareEventsFlow

    fun content(): StateFlow<Pair<ArticleContent, String?>?> = contentStateFlow

    fun article(): StateFlow<Article?> = articleStateFlow

    private fun saveVisitedArticle(articleId: String) {
        viewModelScope.launch {
            // wait until the article becomes visible
            visibilityState.filter { it }.firstOrNull()
            // Runs only after visibility turns true, so an article opened while the screen is
            // hidden is not recorded until it is shown.
            try {
                articleRepository.addArticleStatus(articleId, null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.error(e, "Unable to save visited article")
            }
        }
    }

    /**
     * Marks the article read only if it is not read yet and the user becomes subscribed; it may
     * wait indefinitely for a subscription update that is true.
     */
    fun markArticleRead(articleId: String) {
        viewModelScope.launch {
            try {
                // A flow that ends without emitting counts as not read.
                val isRead = articleRepository.isArticleReadFlow(articleId, null).take(1).firstOrNull() ?: false
                if (isRead) {
                    return@launch
                }
                // Only the first true value triggers the update, after which collection ends.
                entitlementInteractor.isUserSubscribedUpdates(null)
                    .filter { it == true }
                    .take(1)
                    .collect { articleRepository.updateArticleReadStatus(articleId, null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.error(e, "Unable to set article read")
            }
        }
    }

    /**
     * Marks the article read now, its status row made first if need be: the meter counts it.
     */
    fun setArticleRead(articleId: String) {
        viewModelScope.launch {
            articleRepository.addArticleStatus(articleId, null)
            articleRepository.updateArticleReadStatus(articleId, null)
        }
    }

    /**
     * Loads the article content, its video ad and the partner reads element.
     */
    fun loadArticle(articleId: String, postId: String?, lastModified: DateTime) {
        // Clears any prior error and sets the loading flag, then builds and publishes content; on
        // failure it reports the error, and the loading flag is always cleared in finally.
        viewModelScope.launch {
            articleErrorState.value = null
            loadingState.value = true

            try {
                val (rawContent, nuid) = fetchArticleContent(articleId, postId, lastModified)
                // Runs on the fetched content before the video check, so resources are already
                // narrowed to amendment notices when published.
                val content = filterAmendmentNotices(rawContent)
                // view type 8 marks a video element
                val showVideoAd = content.elements.any { it.viewType == 8 }

                val videoAd = getVideoAd(showVideoAd, nuid)

                contentState.value = content to videoAd

                // Reached only after content is published, so partner reads are never shown for an
                // article that failed to build.
                loadPartnerReads(nuid)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen is not reported as a load
                // error.
                throw e
            } catch (e: Exception) {
                Log.error(e, "Error loading article content")

                val errorMessage = if (e is NetworkUnavailableException) {
                    metroErrorUtil.getString(Strings.error_network_unavailable)
                } else {
                    metroErrorUtil.getErrorMessage(e)
                }

                // The first argument tells the UI whether earlier content is still on screen, for
                // example a failed reload after a successful load.
                articleErrorState.value = ResultStatus(contentState.value != null, errorMessage, e)
            } finally {
                loadingState.value = false
            }
        }
    }

    /**
     * Guards against repeated calls, such as on view recreation: only the first call with no error
     * present loads; later retries must call loadArticle directly.
     */
    fun requestArticle(articleId: String, postId: String?, lastModified: DateTime) {
        if (!hasRequestedArticle && articleErrorState.value == null) {
            hasRequestedArticle = true
            loadArticle(articleId, postId, lastModified)
        }
    }

    fun errors(): SharedFlow<String> = errorEventsFlow

    fun appLinks(): SharedFlow<Pair<String, String>> = appLinkEventsFlow

    fun pageUrls(): SharedFlow<String> = pageUrlEventsFlow

    fun recommendations(): RecommendationsDelegation = recommendationsDelegation

    /**
     * Removes the first occurrence of "?" followed by the tracking code from the URL; a tracking
     * code joined with "&" is left in place.
     */
    fun shareArticle(shareInfo: CustomTabsConfig) {
        recommendationsDelegation.openUrl(
            shareInfo.url.replace("?" + UiComponents.uicConfig.trackingCode, "")
        )
    }

    fun openUrl(url: String) {
        // Blank URLs are dropped without emitting anything.
        if (url.isBlank()) {
            return
        }

        viewModelScope.launch {
            openUrlEvents.emit(url)
        }
    }

    fun visibility(): StateFlow<Boolean> = visibilityStateFlow

    fun openUrls(): SharedFlow<String> = openUrlEventsFlow

    fun articleError(): StateFlow<ResultStatus?> = articleErrorStateFlow

    fun feedClicks(): SharedFlow<Feed> = feedUpdateEvents

    override fun onCleared() {
        super.onCleared()
        recommendationsDelegation.close()
    }

    /**
     * Returns null when the feature flag is off; fetchArticleContent passes this result to ad
     * insertion as extra targeting.
     */
    private suspend fun getClassificationIfEnabled(article: Article): Map<String, String>? =
        if (featureFlagManager.isFeatureEnabled("temp_is_mantis_enabled")) {
            getClassification(article)
        } else {
            null
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun getClassification(article: Article): Map<String, String>? {
        // The classification is looked up by the full brand URL, so an article with no canonical
        // path gets no classification.
        val path = article.urls?.canonical?.path
        val url = if (path != null) UiComponents.uicConfig.brandBaseUrl + path else null
        if (url == null) {
            return null
        }

        // The first value from the classification flow is cast unchecked; an empty flow gives
        // null.
        return classification.getArticleClassification(url).firstOrNull() as Map<String, String>?
    }

    /**
     * The headline is the share title and the URL comes from the interactor in share mode.
     */
    fun createShareInfo(article: Article): CustomTabsConfig {
        val headline = article.asset.headlines.headline
        val shareUrl = articleInteractor.getArticleUrl(article, isShare = true)
        return CustomTabsConfig(headline, shareUrl)
    }

    /**
     * Builds the video ad for the article when prerolls are enabled and the article has a video.
     */
    private suspend fun getVideoAd(
        showVideoAd: Boolean,
        nuid: String,
    ): String? = if (featureFlagManager.isFeatureEnabled("perm_is_video_preroll_ad_enabled") && showVideoAd) {
        // An empty NUID only logs a warning; the ad tag is still built with it.
        if (nuid.isBlank()) {
            Log.warn("ArticleViewModel.getVideoAd: Video ad request built with empty NUID")
        }
        // If the article or ad id has not arrived within VIDEO_AD_LOADING_TIMEOUT, the result is
        // null and no preroll is used.
        withTimeoutOrNull(VIDEO_AD_LOADING_TIMEOUT.milliseconds) {
            // Takes the first pairing of a non-null article and an ad id; a null videoAdManager
            // yields a null tag.
            combine(article().filterNotNull(), nuidRepository.apId()) { article, apId ->
                videoAdManager?.buildAdTagUrl(article, nuid, apId)
            }.firstOrNull()
        }
    } else {
        null
    }

    /**
     * Fetches the article and builds its element list in order: parse, link-process placeholders,
     * insert ads, apply embed heights, drop non-pull quotes, mark the last callout, then add the
     * property widget. The NUID is fetched in parallel inside coroutineScope, so a failure here
     * also cancels that request.
     */
    private suspend fun fetchArticleContent(
        articleId: String,
        postId: String?,
        lastModified: DateTime,
    ): Pair<ArticleContent, String> = coroutineScope {
        // Get NUID in background
        val deferredNuid = async { nuidRepository.getNuid().orEmpty() }

        // Intermediate results are skipped; the first success or error ends the wait.
        val result = articleRepository.fetchUpToDateArticleFlow(articleId, lastModified, null)
            .first { it is DataResult.Success || it is DataResult.Error }

        if (result is DataResult.Error) {
            throw result.throwable
        }
        val article = (result as DataResult.Success<Article>).data
        // Stored before the type check, so an unsupported article still becomes available through
        // article().
        articleState.value = article
        // Launches a separate coroutine that waits for visibility, so recording the visit never
        // blocks content building.
        saveVisitedArticle(articleId)

        // A valid web URL gives NotSupportedTypeException, which carries the URL; otherwise a
        // generic exception with the default error message is thrown.
        if (!isSupportedArticleType(article.assetType)) {
            val url = articleInteractor.getArticleUrl(article, postId)
            if (urlValidator.isUrlValid(url)) {
                throw NotSupportedTypeException(article.id, article.assetType, articleInteractor.getArticleUrl(article, postId))
            }
            Log.debug("Unreachable URL: $url")
            throw Exception(metroErrorUtil.getErrorMessage(null))
        }

        val elements = articleParser.parse(article)
        val container = configRepository.fetchConfigSuspend()
        val adsEnabled = adPolicy.areAdsEnabled()
        // Takes the height snapshot as it stands now; heights reported after this point apply only
        // on a later build.
        val heights = classificationState.value

        // Wait for NUID to be available
        val nuid = deferredNuid.await()

        // Logs only when tracking is allowed yet the NUID is still empty.
        if (!gdprPolicy.isRestricted() && nuid.isBlank()) {
            Log.info("ArticleViewModel.generateArticleContent: dispatching with empty NUID (articleId=$articleId)")
        }

        val placeholders = article.asset.bodyPlaceholders
        // Both config values are cast without a null check, so a config lacking the article
        // section fails the whole load.
        val linkArticle = container.data?.mobileAppConfig?.config?.article?.linkArticle as LinkConfig
        val adUnit = container.data?.mobileAppConfig?.config?.article?.adUnit as AdUnit
        // Parse placeholders
        var configuredElements = processElements(
            input = elements,
            placeholders = placeholders,
            config = linkArticle
        )

        val classificationMap = getClassificationIfEnabled(article)

        val unit = if (adsEnabled) adUnit else null
        if (unit != null) {
            // Under a GDPR restriction ads are requested with an empty NUID.
            val adNuid = if (gdprPolicy.isRestricted()) "" else nuid
            val withAds = adManager.insertAds(unit, article, configuredElements, adNuid, extras = classificationMap)
            // A null result from the ad manager keeps the element list without ads.
            if (withAds != null) {
                configuredElements = withAds
            }
        }

        // Apply the measured heights of web embeds
        val sizedElements = configuredElements.map { element ->
            if (element is WebViewElement) {
                // Only Iframe, Infogram, Tweet and Instagram elements get a copy with the cached
                // height; other web views and uncached URLs stay as they are.
                val height = heights[embedKey(element.getCurrentUrl())]
                if (height != null) {
                    when (element) {
                        is Iframe -> element.copy().also { it.height = height }
                        is Infogram -> element.copy().also { it.height = height }
                        is TweetElement -> element.copy().also { it.height = height }
                        is Instagram -> element.copy().also { it.height = height }
                        else -> element
                    }
                } else {
                    element
                }
            } else {
                element
            }
        }

        // Quotes are removed unless their type is exactly "pullquote".
        val updatedContentElements = sizedElements.filterNot { element ->
            element is Quote && element.type != "pullquote"
        }

        // The last callout is looked up in configuredElements, so the flag is set on the instance
        // held there.
        val tailItem = configuredElements.lastOrNull { (it is CallOutTextElement) || (it is CallOutListElement) }

        when (tailItem) {
            is CallOutTextElement -> tailItem.isLastItem = true
            is CallOutListElement -> tailItem.isLastItem = true
            else -> Unit
        }

        val finalElements = updatedContentElements.toMutableList()

        // Matches a "property" category in any letter case.
        val isPropertyArticle = article.categories.any {
            it.equals("property", ignoreCase = true)
        }

        // Uses the first enabled iframe entry with the dream home key; a disabled entry or none
        // means no widget.
        val dreamHomeEndpoint = container.data?.mobileAppConfig?.config?.customComponent?.iframes
            ?.firstOrNull { it.iframeKey == "domainDreamHome" && it.isEnabled }
            ?.url

        // The widget is added only for property articles with a non-blank endpoint.
        if (isPropertyArticle && dreamHomeEndpoint != null && !dreamHomeEndpoint.isBlank()) {
            finalElements.add(insertionIndexAfterText(finalElements), DomainDreamHomeElement(dreamHomeEndpoint))
        }

        // Returns the content paired with the NUID, so loadArticle can reuse it for the video ad
        // and partner reads.
        ArticleContent(finalElements, createShareInfo(article), article.resources) to nuid
    }

    /**
     * Returns the position right after the last text, list or author element, or the end of the list.
     */
    private fun insertionIndexAfterText(elements: List<ArticleElement>): Int {
        // For elements [Text, Image, Text, Ad] the last text is at index 2, so the widget goes at
        // 3; with no match, including an empty list, it goes at the end.
        val index = elements.indexOfLast { it is TextElement || it is ListElement || it is AuthorElement }
        return if (index != -1) index + 1 else elements.size
    }

    /**
     * Encoding Infogram to HTML, export an Infogram as an HTML embedded object
     */
    fun toHtmlInfogram(infogram: Infogram): Infogram {
        // The infogram URL is placed in an iframe filling the page, and a new Infogram is built
        // from the URL and this HTML.
        val html = """
                <html>
                    <head></head>
                    <body>
                        <iframe src="${infogram.url}" style="border: none; width: 100%; height: 100%"/>
                    </body>
                </html>
            """.trimIndent()
        // Removes every newline so the HTML is a single line; indentation left after trimIndent
        // stays.
        val singleLineHtml = Regex("[\n]").replace(html, "")
        return Infogram(infogram.url, singleLineHtml)
    }

    /**
     * Text and list elements are rebuilt from HTML that has been through placeholder and link
     * processing, infograms are converted to HTML, and all other elements are passed through as
     * they are, in the same order.
     */
    fun processElements(
        input: List<ArticleElement>,
        placeholders: Map<String, Placeholder>?,
        config: LinkConfig,
    ): List<ArticleElement> {
        return input.map { element ->
            when (element) {
                is TextElement -> {
                    TextElement(htmlPostProcessor.processHtml(element.root, placeholders, config))
                }
                is ListElement -> {
                    ListElement(htmlPostProcessor.processHtml(element.root, placeholders, config))
                }
                is Infogram -> {
                    toHtmlInfogram(element)
                }
                else -> element
            }
        }
    }

    fun filterAmendmentNotices(content: ArticleContent): ArticleContent {
        // Keeps only resources whose type is "amendmentNotice" and drops all the others; elements
        // and share info are copied unchanged.
        return content.copy(resources = content.resources.filter { it.type == "amendmentNotice" })
    }
}
