/*
 * Turns reader actions into analytics events and log lines for the today's paper screen.
 * handleAction picks a branch by action name. Each tracking branch launches a coroutine on
 * viewModelScope that fills a fresh dimension map through the add*Dimensions helpers in a fixed
 * order, then hands the map to one track* method. That method sets the event name and sends a copy
 * of the map with a fixed schema. Failure actions are only written to the log, and the
 * construction time is kept so onCleared can report how long the session lasted.
 */
package unnamed

import com.android.volley.AuthFailureError
import com.calbevel.ink.metro.module.todayspaper.TodaysPaperTabViewModel
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage

import dagger.hilt.android.lifecycle.HiltViewModel

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import uicomponents.common.base.Analytics
import uicomponents.common.base.Analytics.Key
import uicomponents.common.base.PageAnalytics
import uicomponents.common.base.CustomEventProperties
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager

@HiltViewModel
class TodaysPaperViewModel @Inject constructor(
    entitlementInteractor: BaseEntitlementInteractor,
    featureFlagManager: FeatureFlagManager,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : TodaysPaperTabViewModel(entitlementInteractor, featureFlagManager, analytics, metroErrorUtil) {

    /**
     * Captured once when the view model is built; onCleared subtracts it from the clear time to
     * get the session length.
     */
    private val sessionStartTime: Long = System.currentTimeMillis()

    /**
     * Adds the first article of the spread's page as dimensions, turning each missing field into
     * an empty string so every key is present even with no article. Only index 0 is read, and
     * getOrNull gives null for an empty article list instead of throwing.
     */
    private fun addArticleDimensions(dimensionMap: MutableMap<Key, Any?>, action: Action) {
        val pageSpread: PageSpread? = action.getParam(ActionParam.PAGE) as? PageSpread
        // The page is taken from the left and, when that is not a TemplatePage, from the right. If neither is
        // one, page is null and every article dimension below falls back to its default.
        val page = pageSpread?.left as? TemplatePage ?: pageSpread?.right as? TemplatePage
        val article: TemplateArticle? = page?.articles?.getOrNull(0) as? TemplateArticle
        dimensionMap += Key.PS_ARTICLE_GUID to (article?.articleGuid ?: "")
        dimensionMap += Key.PS_ARTICLE_HEADLINE to (article?.headline ?: "")
        dimensionMap += Key.PS_ARTICLE_AUTHOR to (article?.author ?: "")
        dimensionMap += Key.PS_ARTICLE_DATE_CREATED to (article?.dateCreated ?: "")
        // Template and section go in as one-element arrays, unlike the plain string fields around
        // them.
        dimensionMap += Key.PS_ARTICLE_TEMPLATE to arrayOf(article?.articleTemplate ?: "")
        dimensionMap += Key.PS_ARTICLE_AUTHOR_EMAIL to (article?.authoremail ?: "")
        dimensionMap += Key.PS_ARTICLE_LABEL to (article?.label ?: "")
        dimensionMap += Key.PS_ARTICLE_SECTION to arrayOf(article?.sectionName ?: "")
        dimensionMap += Key.PS_ARTICLE_SHARE_LINK to (article?.shareLink ?: "")
        dimensionMap += Key.PS_ARTICLE_SHORT_HEADLINE to (article?.shortHeadline ?: "")
        dimensionMap += Key.PS_ARTICLE_SUB_HEADLINE to (article?.subHeadline ?: "")
        dimensionMap += Key.PS_ARTICLE_UNIQUE_ID to (article?.uniqueId ?: "")
    }

    /**
     * Fills the dimensions shared by every tracked event. It is a suspend function, so
     * handleAction calls it from inside launch. The application guid, publication name and
     * publication guid params are stored as returned, so a missing param is stored as null.
     */
    private suspend fun addSessionDimensions(
        dimensionMap: MutableMap<Key, Any?>,
        action: Action,
        eventOrigin: String
    ) {
        // The graph hands this view model no account, so no member id is known here.
        val memberId = ""

        // eventOrigin is the literal handed in by handleAction: a fixed origin for edition events,
        // or the page event's own name.
        dimensionMap += Key.PS_EVENT_ORIGIN to eventOrigin
        dimensionMap += Key.PS_MEMBER_ID to memberId
        dimensionMap += Key.PS_EVENT_SOURCE to "android"
        dimensionMap += Key.PS_APPLICATION_GUID to action.getParam(ActionParam.APPLICATION_GUID)
        dimensionMap += Key.PS_PUBLICATION_NAME to action.getParam(ActionParam.PUBLICATION_NAME)
        dimensionMap += Key.PS_PUBLICATION_GUID to action.getParam(ActionParam.PUBLICATION_GUID)
        // The account guid comes from a string resource read through metroErrorUtil, not from the
        // action.
        dimensionMap += Key.PS_ACCOUNT_GUID to metroErrorUtil.getString(R.string.ps_account_guid)
    }

    /**
     * Each edition param is turned into its string form; because of the safe call, a missing param
     * gives a null value rather than the text null.
     */
    private fun addEditionDimensions(dimensionMap: MutableMap<Key, Any?>, action: Action) {
        dimensionMap += Key.PS_EDITION_DATE_STRING to action.getParam(ActionParam.DATE)?.toString()
        dimensionMap += Key.PS_EDITION_GUID to action.getParam(ActionParam.EDITION_GUID)?.toString()
        dimensionMap += Key.PS_EDITION_NAME to action.getParam(ActionParam.EDITION_NAME)?.toString()
    }

    /**
     * Uses the same left-then-right page choice as addArticleDimensions. Each value is a
     * one-element array whose element may be null, so with no page PS_PAGE_GUIDS holds an array
     * containing just null.
     */
    private fun addPageDimensions(dimensionMap: MutableMap<Key, Any?>, action: Action) {
        val pageSpread: PageSpread? = action.getParam(ActionParam.PAGE) as? PageSpread
        val page = pageSpread?.left as? TemplatePage ?: pageSpread?.right as? TemplatePage
        dimensionMap += Key.PS_PAGE_GUIDS to arrayOf(page?.pageId)
        dimensionMap += Key.PS_PAGE_NUMBERS to arrayOf(page?.pageNum)
        dimensionMap += Key.PS_SECTIONS to arrayOf(page?.section)
    }

    /**
     * Entry point for reader actions. Each tracking launch builds its own map, so actions arriving
     * close together do not share dimension state.
     */
    fun handleAction(action: Action) {
        when (action.name) {
            ActionName.EDITION_LOADED -> {
                // onEditionLaunch
                viewModelScope.launch {
                    val dimensionMap = mutableMapOf<Key, Any?>()
                    addSessionDimensions(dimensionMap, action, "feedEdition.editionLoaded")
                    addEditionDimensions(dimensionMap, action)
                    trackEditionLaunch(dimensionMap)
                }
            }

            ActionName.DOWNLOAD_EDITION_FINISHED -> {
                // onDownloadEditionFinished
                viewModelScope.launch {
                    val dimensionMap = mutableMapOf<Key, Any?>()
                    addSessionDimensions(dimensionMap, action, "feedEdition.downloadEditionFinished")
                    addEditionDimensions(dimensionMap, action)
                    trackDownloadComplete(dimensionMap)
                }
            }

            ActionName.PAGE_VIEWED -> {
                val eventName = action.getParam(ActionParam.EVENT_NAME)
                // Only these two event names are tracked; any other page event name is dropped
                // without a coroutine being launched.
                if (eventName == "com.sollario.replica.pageView" || eventName == "feedEdition.articleView") {
                    viewModelScope.launch {
                        val dimensionMap = mutableMapOf<Key, Any?>()
                        addSessionDimensions(dimensionMap, action, eventName?.toString() ?: "")
                        addEditionDimensions(dimensionMap, action)
                        // Page dimensions are added for both names; an article view then also gets
                        // article dimensions inside trackArticleView.
                        addPageDimensions(dimensionMap, action)
                        when (eventName) {
                            "com.sollario.replica.pageView" -> trackPageView(dimensionMap)
                            "feedEdition.articleView" -> trackArticleView(action, dimensionMap)
                        }
                    }
                }
            }
            // Failure actions are logged directly on the calling thread, without a coroutine.
            ActionName.PAGE_LOAD_FAILED -> logPageLoadFailed(action)
            ActionName.THROWN_ERROR -> logThrownError(action)
            else -> {
                // Do nothing!!
            }
        }
    }

    /**
     * PS_EVENT_NAME is set before the article fields, and the add calls write keys distinct from
     * it. The map is copied into a HashMap when the event is built, so later changes to
     * dimensionMap do not reach what was sent.
     */
    private fun trackArticleView(action: Action, dimensionMap: MutableMap<Key, Any?>) {
        dimensionMap += Key.PS_EVENT_NAME to "article_view"
        addArticleDimensions(dimensionMap, action)
        analytics.trackCustomPropertiesEvent("todays_paper",
            "article_view",
            HashMap(),
            CustomEventProperties(properties = HashMap(dimensionMap),
                schema = "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    /**
     * Same shape as trackArticleView without article fields; runs after session and edition
     * dimensions are already in the map.
     */
    private fun trackDownloadComplete(dimensionMap: MutableMap<Key, Any?>) {
        dimensionMap += Key.PS_EVENT_NAME to "edition_download_complete"
        analytics.trackCustomPropertiesEvent("todays_paper",
            "edition_download_complete",
            HashMap(),
            CustomEventProperties(properties = HashMap(dimensionMap),
                schema = "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    /**
     * Sent for EDITION_LOADED with session and edition dimensions only.
     */
    private fun trackEditionLaunch(dimensionMap: MutableMap<Key, Any?>) {
        dimensionMap += Key.PS_EVENT_NAME to "edition_launch"
        analytics.trackCustomPropertiesEvent("todays_paper",
            "edition_launch",
            HashMap(),
            CustomEventProperties(properties = HashMap(dimensionMap),
                schema = "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    /**
     * Writes diagnostics for a failed page load. The spread is read from the STATE param, not
     * PAGE, and each side's url is logged only when that side is present.
     */
    private fun logPageLoadFailed(action: Action) {
        Logger.warn("edition guid: " + action.getParam(ActionParam.EDITION_GUID))
        val pageSpread = action.getParam(ActionParam.STATE) as? PageSpread
        if (pageSpread != null) {
            if (pageSpread.left != null) Logger.warn("LeftPage: " + pageSpread.left?.url)
            if (pageSpread.right != null) Logger.warn("RightPage: " + pageSpread.right?.url)
        }
        val contentException = action.getParam(ActionParam.EXCEPTION)
        Logger.warn("exception: $contentException")
        // Headers are logged only when the inner cause is a Volley AuthFailureError that carries a
        // network response; without a response the logged status code is null.
        if (contentException is ContentException) {
            val ex = contentException.internalException
            if (ex is AuthFailureError) {
                val statusCode = ex.networkResponse?.statusCode
                Logger.warn("[$statusCode] AuthFailure: ")
                val networkResponse = ex.networkResponse
                if (networkResponse != null) {
                    val headers = networkResponse.allHeaders
                    if (headers != null) {
                        for (header in headers) {
                            Logger.warn(" header: " + header.name + " " + header.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a replica page view, with session, edition and page dimensions already in the map.
     */
    private fun trackPageView(dimensionMap: MutableMap<Key, Any?>) {
        dimensionMap += Key.PS_EVENT_NAME to "page_view"
        analytics.trackCustomPropertiesEvent("todays_paper",
            "page_view",
            HashMap(),
            CustomEventProperties(properties = HashMap(dimensionMap),
                schema = "iglu:au.com.obvelix/sollario_event/jsonschema/1-0-3")
        )
    }

    /**
     * Logs the exception param, and for a ContentException also prints its inner cause's stack
     * trace when there is one.
     */
    private fun logThrownError(action: Action) {
        val contentException = action.getParam(ActionParam.EXCEPTION)
        Logger.warn("exception: $contentException")
        if (contentException is ContentException) {
            contentException.internalException?.printStackTrace()
        }
    }

    /**
     * Reports the screen itself, separate from the event stream that handleAction produces.
     */
    fun trackScreen() {
        analytics.trackPageView("todays_paper", PageAnalytics.FACTORY.create("todays_paper"))
    }

    override fun onCleared() {
        super.onCleared()
        val currentTime = System.currentTimeMillis()
        // Integer division gives whole seconds: a view model cleared 125900 ms after construction
        // reports 125.
        val sessionDuration = (currentTime - sessionStartTime) / 1000
        Logger.debug("currentTime=$currentTime, sessionStartTime=$sessionStartTime, sessionDuration=$sessionDuration")
        analytics.trackEvent(
            ENTITY_TODAYS_PAPER,
            "session_end",
            "todays_paper",
            sessionDuration,
            "session duration"
        )
    }

    companion object {
        /**
         * Entity name passed to trackEvent for the session_end event.
         */
        private const val ENTITY_TODAYS_PAPER = "todays_paper"
    }
}
