/*
 * Turns reader SDK actions into analytics events and error logs, with handleAction as the single
 * entry point. For an edition load, a finished download and two page-view event names, it launches
 * a coroutine that fills a fresh map of Analytics.Key dimensions in a fixed order: session, then
 * edition, then page or article where needed. A tracker then adds the event name and sends a copy
 * of the map under the event schema. Page-load failures and thrown errors only go to the logger.
 * The start time is taken at construction, and a session_end event with the elapsed seconds is
 * sent when the view model is cleared.
 */
package com.calbevel.ink.metro.module.sollario.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import androidx.lifecycle.viewModelScope
import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import uicomponents.common.base.Analytics
import uicomponents.common.base.CustomEventProperties
import unnamed.Logger
import unnamed.R

/**
 * Listens to all events triggered by events from SollaRio
 */

@HiltViewModel
class SollaRioViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val access: Access,
    private val analytics: Analytics

) : ViewModel() {

    /**
     * Captured once when the view model is created, so the duration reported in onCleared covers
     * the whole lifetime of this instance.
     */
    private val sessionStartTime = System.currentTimeMillis()

    /**
     * Only four action names produce output, and for PAGE_VIEWED only two event names. Every other
     * action falls through to the empty else branch and is ignored.
     */
    fun handleAction(action: Action) {
        when (action.name) {
            ActionName.PAGE_LOAD_FAILED -> logActionDetails(action)
            ActionName.THROWN_ERROR -> logThrownError(action)
            ActionName.EDITION_LOADED -> {
                // A coroutine is needed because buildSessionDimensionsFor suspends while it reads
                // the account state. Each event builds its own new map, so overlapping events
                // never share dimensions.
                viewModelScope.launch {
                    mutableMapOf<Analytics.Key, Any?>().let { eventDimensions ->
                        eventDimensions.buildSessionDimensionsFor(action, "feedEdition.editionLoaded")
                        eventDimensions.addEditionDimensions(action)
                        eventDimensions.trackEditionLaunch()
                    }
                }
            }

            ActionName.DOWNLOAD_EDITION_FINISHED -> {
                viewModelScope.launch {
                    mutableMapOf<Analytics.Key, Any?>().let { eventDimensions ->
                        eventDimensions.buildSessionDimensionsFor(action, "feedEdition.downloadEditionFinished")
                        eventDimensions.addEditionDimensions(action)
                        eventDimensions.trackDownloadComplete()
                    }
                }
            }

            ActionName.PAGE_VIEWED -> {
                // The value is whatever the action holds under EVENT_NAME. It is matched by
                // equality against the string literals below, so a null or unknown name is
                // silently dropped.
                val eventName = action.getParam(Action.ActionParam.EVENT_NAME)

                when (eventName) {
                    "feedEdition.articleView",
                    "com.sollario.replica.pageView" -> {
                        viewModelScope.launch {

                            mutableMapOf<Analytics.Key, Any?>().let { eventDimensions ->
                                eventDimensions.buildSessionDimensionsFor(action, eventName?.toString().orEmpty())
                                eventDimensions.addEditionDimensions(action)
                                eventDimensions.addPageDimensions(action)


                                // The outer branch decides whether to track at all, and this inner
                                // branch picks the tracker. An article view also adds article
                                // fields on top of the same page dimensions.
                                when (eventName) {
                                    "com.sollario.replica.pageView" -> {
                                        eventDimensions.trackPageView()
                                    }

                                    "feedEdition.articleView" -> {
                                        eventDimensions.trackArticleView(action)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    fun trackScreenView() {
        // Not called from handleAction; the screen view is only sent when a caller invokes this
        // method.
        analytics.trackPageView(SCREEN_NAME)
    }


    override fun onCleared() {
        super.onCleared()
        val currentTime = System.currentTimeMillis()
        // Integer division truncates to whole seconds, so 125900 ms becomes 125.
        val sessionDuration = (currentTime - sessionStartTime) / 1000

        Logger.debug("currentTime=$currentTime, sessionStartTime=$sessionStartTime, sessionDuration=$sessionDuration")
        // The duration is sent as the event value, with SCREEN_NAME as both the screen and the
        // category argument.
        analytics.trackEvent(SCREEN_NAME, "session_end", SCREEN_NAME, sessionDuration, "session duration")
    }

    private suspend fun MutableMap<Analytics.Key, Any?>.buildSessionDimensionsFor(action: Action, eventOrigin: String) {


        // firstOrNull waits for the first account state, or returns null if the flow completes
        // without one. A signed-in user without a profile yields a null id, while anonymous and
        // missing states yield an empty string.
        val memberId: String? = when (val state = access.account.state.firstOrNull()) {
            is Account.AccountState.SignedInState -> state.profile?.memberId
            is Account.AccountState.AnonymousState -> ""
            null -> ""
        }

        this += Analytics.Key.PS_EVENT_ORIGIN to eventOrigin
        this += Analytics.Key.PS_MEMBER_ID to memberId
        this += Analytics.Key.PS_EVENT_SOURCE to "android"

        this += Analytics.Key.PS_APPLICATION_GUID to action.getParam(ActionParam.APPLICATION_GUID)
        this += Analytics.Key.PS_PUBLICATION_NAME to action.getParam(ActionParam.PUBLICATION_NAME)
        this += Analytics.Key.PS_PUBLICATION_GUID to action.getParam(ActionParam.PUBLICATION_GUID)
        // Read from a string resource, so the value is the same for every event in the build.
        this += Analytics.Key.PS_ACCOUNT_GUID to context.getString(R.string.ps_account_guid)

    }

    private fun MutableMap<Analytics.Key, Any?>.addEditionDimensions(action: Action) {

        // Each value is converted with toString. If a parameter is absent, the safe call stores
        // null under its key.
        this += Analytics.Key.PS_EDITION_DATE_STRING to action.getParam(ActionParam.DATE)?.toString()
        this += Analytics.Key.PS_EDITION_GUID to action.getParam(ActionParam.EDITION_GUID)?.toString()
        this += Analytics.Key.PS_EDITION_NAME to action.getParam(ActionParam.EDITION_NAME)?.toString()

    }

    private fun MutableMap<Analytics.Key, Any?>.addPageDimensions(action: Action) {


        // Get left and right template page
        val pageGroup = action.getParam(ActionParam.PAGE) as? PageSpread
        // Either safe cast gives null if the PAGE parameter is not a PageSpread or a side is not a
        // TemplatePage. The left page wins, so with both present the right page is never reported.
        val leftGroupPage = pageGroup?.left as? TemplatePage
        val rightGroupPage = pageGroup?.right as? TemplatePage

        // Get page or fallback to right page
        val page = leftGroupPage ?: rightGroupPage

        // Each value is a one-element array. If no template page was found, the arrays hold a
        // single null.
        this += Analytics.Key.PS_PAGE_GUIDS to arrayOf(page?.pageId)
        this += Analytics.Key.PS_PAGE_NUMBERS to arrayOf(page?.pageNum)
        this += Analytics.Key.PS_SECTIONS to arrayOf(page?.section)

    }

    private fun MutableMap<Analytics.Key, Any?>.trackPageView() {
        // The event name must be in the map before it is copied into the event properties.
        this += Analytics.Key.PS_EVENT_NAME to "page_view"
        // HashMap(this) sends a snapshot, so later changes to the receiver cannot alter the
        // tracked properties. The empty HashMap passed before it means no plain event properties
        // are attached.
        analytics.trackCustomPropertiesEvent(SCREEN_NAME, "page_view", HashMap(), CustomEventProperties(SOLLARIO_EVENT_SCHEMA, HashMap(this)))
    }

    private fun MutableMap<Analytics.Key, Any?>.trackArticleView(action: Action) {
        this += Analytics.Key.PS_EVENT_NAME to "article_view"
        // Must run after addPageDimensions has filled the map; it reselects the same page on its
        // own and only adds the article fields.
        putArticleDimensions(action)
        analytics.trackCustomPropertiesEvent(SCREEN_NAME, "article_view", HashMap(), CustomEventProperties(SOLLARIO_EVENT_SCHEMA, HashMap(this)))
    }

    private fun MutableMap<Analytics.Key, Any?>.trackDownloadComplete() {
        this += Analytics.Key.PS_EVENT_NAME to "edition_download_complete"
        analytics.trackCustomPropertiesEvent(SCREEN_NAME, "edition_download_complete", HashMap(), CustomEventProperties(SOLLARIO_EVENT_SCHEMA, HashMap(this)))
    }

    private fun MutableMap<Analytics.Key, Any?>.trackEditionLaunch() {
        this += Analytics.Key.PS_EVENT_NAME to "edition_launch"
        analytics.trackCustomPropertiesEvent(SCREEN_NAME, "edition_launch", HashMap(), CustomEventProperties(SOLLARIO_EVENT_SCHEMA, HashMap(this)))
    }

    private fun MutableMap<Analytics.Key, Any?>.putArticleDimensions(action: Action) {

        val pageGroup = action.getParam(ActionParam.PAGE) as? PageSpread
        val leftTemplatePage = pageGroup?.left as? TemplatePage
        val rightTemplatePage = pageGroup?.right as? TemplatePage
        val page = leftTemplatePage ?: rightTemplatePage

        // Only the first full article on the page is reported. With no page or an empty list,
        // article is null and every field below becomes an empty string.
        val article = page?.fullArticles?.getOrNull(0)

        this += Analytics.Key.PS_ARTICLE_GUID to article?.articleGuid.orEmpty()
        this += Analytics.Key.PS_ARTICLE_HEADLINE to article?.headline.orEmpty()
        this += Analytics.Key.PS_ARTICLE_AUTHOR to article?.author.orEmpty()
        this += Analytics.Key.PS_ARTICLE_DATE_CREATED to article?.dateCreated.orEmpty()
        // Template and section are wrapped in one-element arrays, unlike the other article fields,
        // which are sent as plain strings.
        this += Analytics.Key.PS_ARTICLE_TEMPLATE to arrayOf(article?.articleTemplate.orEmpty())
        this += Analytics.Key.PS_ARTICLE_AUTHOR_EMAIL to article?.authoremail.orEmpty()
        this += Analytics.Key.PS_ARTICLE_LABEL to article?.label.orEmpty()
        this += Analytics.Key.PS_ARTICLE_SECTION to arrayOf(article?.sectionName.orEmpty())
        this += Analytics.Key.PS_ARTICLE_SHARE_LINK to article?.shareLink.orEmpty()
        this += Analytics.Key.PS_ARTICLE_SHORT_HEADLINE to article?.shortHeadline.orEmpty()
        this += Analytics.Key.PS_ARTICLE_SUB_HEADLINE to article?.subHeadline.orEmpty()
        this += Analytics.Key.PS_ARTICLE_UNIQUE_ID to article?.uniqueId.orEmpty()
    }

    private fun logThrownError(action: Action) {
        val exception = action.getParam(ActionParam.EXCEPTION)
        Logger.error("exception: $exception")
        // The exception itself is always logged through its string form. A stack trace is printed
        // only when it is a ContentException carrying an inner cause.
        if (exception is ContentException) {
            exception.run {
                if (exception.internalException != null) {
                    exception.internalException.printStackTrace()
                }
            }
        }
    }

    private fun logActionDetails(action: Action) {

        // edition params
        Logger.error("edition guid: " + action.getParam(ActionParam.EDITION_GUID));

        // page params
        val pageGroup = action.getParam(ActionParam.STATE)
        if (pageGroup is PageSpread) {
            pageGroup.run {
                if (pageGroup.left != null) {
                    // Either side of the spread may be null, and each side is logged only when it
                    // is present.
                    val pageWithPathLeft: BaseReaderPage = pageGroup.left
                    Logger.error("LeftPage: " + pageWithPathLeft.getUrl())
                }
                if (pageGroup.right != null) {
                    val pageWithPathRight: BaseReaderPage = pageGroup.right
                    Logger.error("RightPage: " + pageWithPathRight.getUrl())
                }
            }
        }

        // exception params
        val exception = action.getParam(ActionParam.EXCEPTION)
        Logger.error("exception: $exception")
        if (exception is ContentException) {
            exception.run {
                if (exception.internalException != null) {
                    // Only an AuthFailureError inner cause gets extra detail. Other cause types
                    // log nothing beyond the exception line above.
                    when (val internalException = exception.internalException) {
                        is AuthFailureError -> {
                            val volleyError: VolleyError = internalException
                            // With no network response, the status code prints as null and no
                            // headers are listed.
                            Logger.error("[${volleyError.networkResponse?.statusCode}] AuthFailure: ")
                            volleyError.networkResponse?.let { networkResponse ->
                                networkResponse.allHeaders?.let { headerList ->
                                    headerList.forEach { header ->
                                        Logger.error(" header: ${header.name} ${header.value}")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}

/**
 * Used as the screen name for the screen view, the custom events and the session_end event.
 */
private const val SCREEN_NAME = "todays_paper"

// Schema attached to every SollaRio analytics event
private const val SOLLARIO_EVENT_SCHEMA = "iglu:example.publisher/sollario_event/jsonschema/1-0-3"
