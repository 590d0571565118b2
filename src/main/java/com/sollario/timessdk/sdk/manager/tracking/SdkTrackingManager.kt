/*
 * Turns reader actions into analytics events and fans them out to every tracking system built from
 * the configuration. setup stores keys and config, registers an action listener and an activity
 * lifecycle callback, and builds trackers once an activity is known. For each allowed action,
 * trackAction resolves the edition and the page, either from the action, from the current content
 * or by an async fetch, and then hands off to trackWithContent. trackWithAction then derives an
 * event name and a parameter map and sends them to all trackers through doTrack. Session params
 * set before any tracker exists are queued in mPendingSessionParams and applied when trackers are
 * built.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.model.TrackingSystemConfig
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import unnamed.TrackingManagerImpl
import unnamed.SdkHolder
import unnamed.StringResIds
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Implementation for the various SDK trackers.
 */
open class SdkTrackingManager(mReaderManager: IReaderManager?) : TrackingManagerImpl(mReaderManager), ISdkTrackingManager {

    /**
     * Observer registered with the action manager in setup. enableTracking and disableTracking
     * toggle this same instance, and setup removes the previous one before creating a new one.
     */
    open var mActionListener: IActionListener? = null
    /**
     * Builders keyed by lowercase tracker type, filled from makeTrackingBuilders in setup. A
     * config entry whose type has no builder here produces no tracker.
     */
    open var mBuilders: HashMap<String, ITrackingSystemBuilder>? = null
    /**
     * Activity passed to builders and to trackEvent. It is set by the lifecycle callback on start
     * and resume, so it stays null until an activity starts after setup.
     */
    open var mCurrentActivity: Activity? = null
    /**
     * Keys handed unchanged to every builder through withKeys.
     */
    open var mKeys: HashMap<String, String>? = null
    /**
     * Config list read by buildTrackingSystems. There is one entry per tracker type, and its type
     * name is matched case-insensitively against the builder map.
     */
    open var mTrackingConfig: TrackingSystemConfigs? = null
    /**
     * Live trackers keyed by lowercase type. While this is null, session params are queued instead
     * of delivered, and every forwarding method does nothing.
     */
    open var mTrackers: HashMap<String, ITrackingSystem>? = null
    /**
     * Helper created by makeTrackingHelper in setup and passed to each builder.
     */
    open var mTrackingHelper: ITrackingHelper? = null
    /**
     * Session params received while mTrackers is null. They are applied to newly built trackers
     * and then cleared by buildTrackingSystems.
     */
    open var mPendingSessionParams: MutableMap<String, Any?>? = null
    /**
     * Kept so that repeated setup calls register the lifecycle callback only once.
     */
    private var mLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * Parses article publish times in UTC, treating the trailing Z as plain text.
     * convertTimestampToDate also uses it to format epoch millis back into the same shape.
     */
    private val mPublishDatetimeParser = SimpleDateFormat("y-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Display format for publish dates, in the device's default time zone and locale, so the
     * weekday name (EEEE) is localized.
     */
    private val mPublishDatetimeFormatter = SimpleDateFormat("y/MM/dd HH:mm EEEE", Locale.getDefault())
    /**
     * Formats a millisecond count as a clock reading. Because the zone is UTC, 75000 ms becomes
     * 00:01:15 with no offset added.
     */
    private val mMediaTimeFormatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Fetches an edition by GUID and stores the result in params under EDITION before calling
     * onComplete. The Boolean returned by onComplete is ignored.
     */
    private fun fetchEditionAsync(editionGuid: String, params: MutableMap<Action.ActionParam, Any?>, onComplete: (ReaderEdition?) -> Boolean) {
        // The same options object is reused for the retry, so only displayType differs between the
        // two requests.
        val options = ContentOptions()
        mReaderManager?.getContentManager()?.fetchSection(editionGuid, options, object : IContentManager.IContentListener<PageCollection> {
            // When the first fetch fails, the error is reported and the fetch is retried once with
            // the "template" display type. If the retry also fails, only the error is reported and
            // onComplete is never called.
            override fun failed(ex: ContentException?) {
                ReaderManager.reportError(ex)

                options.displayType = "template"
                mReaderManager?.getContentManager()?.fetchSection(editionGuid, options, object : IContentManager.IContentListener<PageCollection> {
                    override fun failed(ex: ContentException?) {
                        ReaderManager.reportError(ex)
                    }

                    override fun deliverContent(content: PageCollection?) {
                        // Content that is not a ReaderEdition (or null) falls back to
                        // mCurrentEdition, so onComplete can still receive null.
                        val edition = (content as? ReaderEdition) ?: (mCurrentEdition as? ReaderEdition)
                        params[Action.ActionParam.EDITION] = edition
                        onComplete(edition)
                    }
                })
            }

            override fun deliverContent(content: PageCollection?) {
                // Same fallback as the retry path: the current edition is used when the delivered
                // content is not a ReaderEdition.
                val edition = (content as? ReaderEdition) ?: (mCurrentEdition as? ReaderEdition)
                params[Action.ActionParam.EDITION] = edition
                onComplete(edition)
            }

        })
    }

    /**
     * Fetches one page of an edition and stores it in params under PAGE before calling onComplete.
     * A failure is only reported, so the pending action is then never tracked.
     */
    private fun fetchPageAsync(editionGuid: String?, pageGuid: String, params: MutableMap<Action.ActionParam, Any?>, onComplete: (BaseReaderPage?) -> Boolean) {
        mReaderManager?.getContentManager()?.fetchEditionPages(editionGuid, pageGuid, object : IContentManager.IContentListener<BaseReaderPage> {
            override fun failed(ex: ContentException?) {
                ReaderManager.reportError(ex)
            }

            override fun deliverContent(content: BaseReaderPage?) {
                // A null delivery falls back to mCurrentPage.
                val page = content ?: mCurrentPage
                params[Action.ActionParam.PAGE] = page

                onComplete(page)
            }
        })
    }

    /**
     * Strips HTML tags and "By "/"by " at the start of a word, then turns " and" into commas: "<b>By
     * X and Y</b>" becomes "X, Y". Null or empty input is returned as is.
     */
    private fun formattedAuthorList(authorList: String?): String? {
        // Shadowing lets the cleaned text be rebuilt step by step while null or empty input passes
        // straight through.
        var authorList = authorList
        if (authorList != null && authorList.isNotEmpty()) {
            // Removes anything from a "<" up to the next ">", so "<b>By X</b>" becomes "By X".
            authorList = authorList.replace("<[^>]*>".toRegex(), "")
            // The word boundary plus the required trailing space means "Byron" is left alone,
            // while "By X" becomes "X".
            authorList = authorList.replace("\\bBy ".toRegex(), "")
            authorList = authorList.replace("\\bby ".toRegex(), "")

            // Turn the "and" separators into commas, including a preceding double space
            authorList = authorList.replace("  and", ",")
            // This runs after the double-space replacement, so "X  and Y" becomes "X, Y" and not
            // "X , Y".
            authorList = authorList.replace(" and", ",")
        }
        return authorList
    }

    /**
     * Build the tracking systems from the config data provided
     */
    open fun buildTrackingSystems() {
        // Any exception is reported and leaves mTrackers as it was before the call.
        try {
            // Without an activity nothing is built. That is the case during setup until the
            // lifecycle callback has seen an activity start.
            val activity = mCurrentActivity?:return
            val configs = mTrackingConfig
            // A null or empty config leaves both mTrackers and the pending session params
            // untouched.
            if (configs != null && !configs.isEmpty()) {
                // New map of trackers for this pass. Trackers whose type is no longer in the
                // config are dropped when it replaces mTrackers.
                val existing = HashMap<String, ITrackingSystem>()
                for (config in configs) {
                    // Entries without a type are skipped.
                    val type = config.type
                    if (type != null) {

                        // Default support for matching by type name
                        @Suppress("NAME_SHADOWING")
                        val type = type.lowercase()

                        // If we have already created a instance use it
                        var tracker: ITrackingSystem? = mTrackers?.get(type)
                        // A tracker that already exists is reused and only moved to the new
                        // activity. Pending session params are not re-applied to it.
                        tracker?.updateActivity(activity)

                        // Otherwise build one from the matching builder
                        if (tracker == null) {
                            // The builder chain is null-safe at each step, so a missing builder or
                            // a null return leaves tracker null and the entry is skipped.
                            tracker = mBuilders?.get(type)?.withContext(activity)
                                ?.withKeys(mKeys)
                                ?.withConfig(config)
                                ?.withTrackingHelper(mTrackingHelper)
                                ?.buildTrackingSystem()

                            // After we have been built check we have some stored properties that may have been set early
                            tracker?.setSessionParams(mPendingSessionParams as Map<String, Any>?)
                        }

                        // Add it into the map of created trackers
                        if (tracker != null){
                            // Duplicate types in the config map to the same key, so the later
                            // entry overwrites the earlier one.
                            existing[type] = tracker
                        }

                    }
                }
                // Replaces the whole tracker map with the trackers built or reused in this pass.
                mTrackers = existing
                // Pending params are cleared even if no tracker was built in this pass.
                mPendingSessionParams = null
            }
        } catch (ex: Exception) {
            // Errors are wrapped as an EXCEPTION-type ContentException tagged with this class's
            // name. This is the reporting pattern used throughout the class.
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Generate the event name from the provided action
     */
    open fun convertActionToEventName(action: Action): String? {
        // Returns null only when neither a mapped name nor the action's own tracking key is
        // available, or when an error occurs.
        return  try {
            // An explicit EVENT_NAME param always wins, and the mapping below runs only when it is
            // missing or empty.
            var eventName = action.params[Action.ActionParam.EVENT_NAME] as? String
            if (TextUtils.isEmpty(eventName)) {
                // Each branch maps an action, usually together with the type of its page, to a
                // fixed event name. Branches that leave eventName null fall through to the
                // action's tracking key below.
                when (action.name) {
                    // The page type decides the prefix: a popup page gives the article navigation
                    // event, and any other page gives the reader one. Without a page no name is
                    // set here.
                    Action.ActionName.OPEN_NEXT_PAGE -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is PopupPage -> "article.Navigation.nextClick"
                                else -> "reader.Navigation.nextClick"
                            }
                        }
                    }
                    Action.ActionName.OPEN_PREVIOUS_PAGE -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is PopupPage -> "article.Navigation.previousClick"
                                else -> "reader.Navigation.previousClick"
                            }
                        }
                    }
                    // The CUSTOM_VIEW param picks the name. Unknown values give null, which falls
                    // back to the tracking key at the end.
                    Action.ActionName.OPEN_CUSTOM_VIEW -> {
                        val value = action.params[Action.ActionParam.CUSTOM_VIEW]
                        eventName = when{
                            // The back navigation closes either the drawer menu or the ribbon
                            // menu, depending on where the action came from.
                            value == "BackNavigationController" -> when(action.origin){
                                "READER_ACTIVITY_DRAWER" -> "menu.close"
                                else -> "edition.ribbonMenu.close"
                            }
                            value == "Settings" -> "screen.Settings.AppSettings"
                            value == "PageBrowser" || value == "Editions" || value == "MyContent" -> "edition.tappedNavBarOption"
                            value == "Home" -> "article.tappedLogo"
                            value == "DismissSettings" -> "menu.close"
                            value == "clickedImage" -> "article.clickMedia"
                            value == "webview" -> "menu.launchWebsite"
                            value == "SelectEdition" -> "edition.ribbonMenu.selectEdition"
                            else -> null
                        }
                    }
                    // Only the "textsize" menu has its own event. Every other custom menu is
                    // tracked as a settings sub-page.
                    Action.ActionName.OPEN_CUSTOM_MENU -> {
                        val menuName = action.params[Action.ActionParam.CUSTOM_VIEW]
                        eventName = when{
                            menuName == "textsize" -> "menu.changeTextSize"
                            else -> "screen.Settings.AppSettingsSubPages"
                        }
                    }
                    // Non-template editions, and template editions of the replica PDF type, give
                    // the replica launch event. Other template editions end up with the action's
                    // own tracking key through the fallback.
                    Action.ActionName.EDITION_LOADED -> {
                        val edition = action.params[Action.ActionParam.EDITION]
                        if (edition !is TemplateEdition || edition.editionType === ReaderEdition.EditionType.REPLICA_PDF) {
                            eventName = "com.sollario.replica.launch"
                        } else {
                            eventName = null
                        }
                    }
                    // Page views are named first by the content shown (image, video, helper
                    // screen) and then by the page type.
                    Action.ActionName.PAGE_VIEWED -> {

                        // Check to see if we have a custom item we need to track
                        val content = action.params[Action.ActionParam.CONTENT]
                        // Content of any other type uses the action's own tracking key.
                        if (content != null) {
                            eventName = if (content is TemplateImage) {
                                "screen.Image.ImageView"
                            } else if (content is TemplateVideo) {
                                "screen.Video.VideoView"
                            } else if (content is HelperScreen) {
                                "screen.Helper"
                            }else{
                                action.name?.trackingKey
                            }
                        }

                        // If we don't have any event name so far assign what we do know
                        if (TextUtils.isEmpty(eventName)) {
                            // A popup page gives the replica article-view event and a plain
                            // ReaderPage gives the replica page-view event. A TemplatePage sets
                            // nothing here and relies on the fallback.
                            val page = getPageFromAction(action)
                            if (page != null) {
                                if (page is TemplatePage) {
                                    action.name?.trackingKey
                                } else if (page is PopupPage) {
                                    eventName = "com.sollario.replica.articleView"
                                } else if (page is ReaderPage) {
                                    eventName = "com.sollario.replica.pageView"
                                }
                            }
                        }
                    }
                    // Custom actions are named by their CUSTOM_ACTION_NAME when that is a String.
                    Action.ActionName.CUSTOM_ACTION -> {
                        val customActionName = action.params[Action.ActionParam.CUSTOM_ACTION_NAME]
                        if (customActionName != null && customActionName is String) {
                            eventName = customActionName
                        }
                    }
                    // A VISIBILITY value of 0 means open and any other value means close. The page
                    // type again chooses between the article and reader prefixes.
                    Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED -> {
                        val visibility = action.params[Action.ActionParam.VISIBILITY]
                        if (visibility != null) {
                            val page = getPageFromAction(action)
                            if (page != null) {
                                eventName = if (page is PopupPage) {
                                    if (visibility == 0) "article.Navigation.PageBrowser.open" else "article.Navigation.PageBrowser.close"
                                } else {
                                    if (visibility == 0) "reader.Navigation.PageBrowser.open" else "reader.Navigation.PageBrowser.close"
                                }
                            }
                        }
                    }
                    // Only setting updates that carry a FONT_SIZE param are named. Other updates
                    // use the fallback.
                    Action.ActionName.UPDATE_SETTING -> {
                        if (action.params.containsKey(Action.ActionParam.FONT_SIZE)) {
                            eventName = "menu.openTextSize"
                        }
                    }
                    // Closing the media view or the page browser has its own name. Any other
                    // origin, including null, counts as closing the web browser.
                    Action.ActionName.CLOSE_VIEW -> {
                        eventName = when (action.origin) {
                            "MEDIA_VIEW" -> "gallery.close"
                            "PAGE_BROWSER" -> "edition.ribbonMenu.close"
                            else -> "webBrowser.close"
                        }
                    }
                    // A missing PAGE_INDEX or VALUE counts as 0. Page index 0 selects the
                    // front-page events, and VALUE 0 selects the main-article variant. For
                    // example, PAGE_INDEX 2 with VALUE 0 gives the section-front main-article
                    // event.
                    Action.ActionName.ARTICLE_SELECTED -> {
                        val pageIndex = action.params[Action.ActionParam.PAGE_INDEX] ?: 0
                        val articleIndex = action.params[Action.ActionParam.VALUE] ?: 0
                        if (pageIndex == 0) {
                            eventName = if (articleIndex == 0) {
                                "edition.frontPageLaunchMainAritcleFromWidget"
                            } else {
                                "edition.frontPageLaunchAritcleFromWidget"
                            }
                        } else {
                            eventName = if (articleIndex == 0) {
                                "edition.sectionFrontLaunchMainAritcleFromWidget"
                            } else {
                                "edition.sectionFrontLaunchAritcleFromWidget"
                            }
                        }
                    }
                    Action.ActionName.DOWNLOAD_EDITION_STARTED -> eventName = "com.sollario.replica.download"
                    // Share and bookmark actions have three variants: a template page gives the
                    // feed-edition event, a popup page gives the article event, and any other page
                    // gives the replica event.
                    Action.ActionName.SHARE_PAGE -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is TemplatePage -> "feedEdition.share"
                                is PopupPage -> "com.sollario.replica.article.share"
                                else -> "com.sollario.replica.share"
                            }
                        }
                    }
                    // Printing has only two variants: a popup page gives the article event, and
                    // any other page gives the replica event.
                    Action.ActionName.PRINT_PAGE -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is PopupPage -> "com.sollario.replica.article.print"
                                else -> "com.sollario.replica.print"
                            }
                        }
                    }
                    Action.ActionName.BOOKMARK_ADDED -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is TemplatePage -> "feedEdition.bookmark"
                                is PopupPage -> "com.sollario.replica.article.bookmark"
                                else -> "com.sollario.replica.bookmark"
                            }
                        }
                    }
                    Action.ActionName.BOOKMARK_REMOVED -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is TemplatePage -> "feedEdition.bookmarkDelete"
                                is PopupPage -> "com.sollario.replica.article.bookmarkremoved"
                                else -> "com.sollario.replica.bookmarkremoved"
                            }
                        }
                    }
                    Action.ActionName.OPEN_POPUP -> eventName = "com.sollario.replica.articleClick"
                    // Link clicks are split by whether the page is a popup article.
                    Action.ActionName.OPEN_URI -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is PopupPage -> "com.sollario.replica.article.linkClick"
                                else -> "com.sollario.replica.linkClick"
                            }
                        }
                    }
                    // Section clicks are split into article and reader navigation by page type.
                    Action.ActionName.SECTION_SELECTED -> {
                        val page = getPageFromAction(action)
                        page?.let {
                            eventName = when (it) {
                                is PopupPage -> "article.Navigation.sectionClick"
                                else -> "reader.Navigation.sectionClick"
                            }
                        }
                    }
                    // Font resizes are named only when a FONT_SIZE param is present.
                    Action.ActionName.FONT_RESIZE -> {
                        if (action.params.containsKey(Action.ActionParam.FONT_SIZE)) {
                            eventName = "reader.popover.TextSizeSave"
                        }
                    }
                    Action.ActionName.DELETED_EDITION -> eventName = "cardAction.deleteIconClick"
                    else -> {}
                }
            }
            // Fall back to the tracking key of the action itself
            if (eventName == null) {
                // Fallback for every branch that left the name null, including actions that have
                // no mapping at all.
                eventName = if (action.name == null) null else action.name?.trackingKey
            }
            return eventName
        }catch (ex: Throwable){
            // On any error the name is null, so trackWithAction tracks nothing for this action.
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            null
        }
    }

    /**
     * Convert the provided action params to the relevant string params to pass to any ITrackingSystem
     */
    open fun convertActionToEventParams(action: Action, eventName: String): HashMap<String, Any?>? {
        // Builds the placeholder map in three passes: first the action's own params, then
        // event-specific extras, then page details and edition details. Later passes may overwrite
        // keys set by earlier ones.
        return try {
            val eventParams = HashMap<String, Any?>()
            val entrySet = action.params.entries
            // Null values are skipped, so a key that is absent here can still be filled by the
            // later passes.
            for ((key1, value) in entrySet) {
                if (value != null) {
                    var key: String? = null
                    // For custom menus, the CUSTOM_VIEW param is exposed as %ITEM% instead of
                    // under its own tracking key.
                    if (action.name === Action.ActionName.OPEN_CUSTOM_MENU && Action.ActionParam.CUSTOM_VIEW == key1) {
                        key = "%ITEM%"
                    }
                    if (key == null) {
                        // Params whose tracking key is null are dropped.
                        key = key1.trackingKey
                    }
                    if (key != null) {
                        eventParams[key] = value
                    }
                }
            }
            when (eventName) {
                "article.Navigation.nextClick", "article.Navigation.previousClick" -> {
                    Log.d("PAT EXAMPLE", "ARTICLE_NAVIGATION_NEXT_CLICK")
                    // A missing publication name is stored as null, so the edition block can
                    // fill %PUBLICATION_NAME% in for these two events.
                    eventParams["%PUBLICATION_NAME%"] = action.params[Action.ActionParam.PUBLICATION_NAME]
                    // Compares whatever the copied action params put under %PAGE_NUMBER% with 0.
                    // Only an Int 0 gives the front-page title.
                    eventParams["%PAGETITLE%"] = if (eventParams["%PAGE_NUMBER%"] == 0) "front replica page" else "replica page"
                }
                "video.play", "video.pause" -> {
                    val video = action.params[Action.ActionParam.CONTENT]
                    val templateVideo = if (video is TemplateVideo) video else null
                    templateVideo?.let {
                        eventParams["%VIDEO_ID%"] = it.videoId ?: ""
                        eventParams["%MEDIA_CAPTION%"] = it.videoCaption ?: ""
                        // DURATION and MEDIA_PROGRESS are read as millisecond Ints and formatted
                        // as HH:mm:ss, so 90000 becomes 00:01:30. A value that is not an Int
                        // becomes 0.
                        var duration = action.params[Action.ActionParam.DURATION]
                        eventParams["%MEDIA_DURATION%"] = (if (duration is Int) mMediaTimeFormatter.format(Date(duration.toLong())) else 0) ?: 0
                        duration = action.params[Action.ActionParam.MEDIA_PROGRESS]
                        eventParams["%MEDIA_POSITION%"] = (if (duration is Int) mMediaTimeFormatter.format(Date(duration.toLong())) else 0) ?: 0
                    }
                }
                "screen.Video.VideoView" -> {
                    val videoObj = action.params[Action.ActionParam.CONTENT]
                    val videoTemplate = if (videoObj is TemplateVideo) videoObj else null
                    videoTemplate?.let {
                        eventParams["%MEDIA_NAME%"] = it.videoCaption ?: ""
                    }
                }
                "screen.Image.ImageView" -> {
                    val imageObj = action.params[Action.ActionParam.CONTENT]
                    val imageTemplate = if (imageObj is TemplateImage) imageObj else null
                    imageTemplate?.let {
                        eventParams["%MEDIA_NAME%"] = it.imageCaption ?: ""
                    }
                }
                "edition.frontPageLaunchMainAritcleFromWidget", "edition.sectionFrontLaunchMainAritcleFromWidget", "edition.frontPageLaunchAritcleFromWidget", "edition.sectionFrontLaunchAritcleFromWidget" -> {
                    val widgetPosition = action.params[Action.ActionParam.VALUE]
                    // The widget position is added only when VALUE is an Int.
                    val intPosition = widgetPosition as? Int
                    intPosition?.let {
                        eventParams["%WIDGET_POSITION%"] = it
                    }
                }
                "article.clickMedia" -> {
                    // Image captions, or video ids and captions, are copied from the MEDIA_OBJECT
                    // param. Here a null caption is stored as null, not as "".
                    val media = action.params[Action.ActionParam.MEDIA_OBJECT]
                    when (media) {
                        is TemplateImage -> {
                            eventParams["%MEDIA_NAME%"] = media.imageCaption
                        }
                        is TemplateVideo -> {
                            eventParams["%MEDIA_ID%"] = media.videoId
                            eventParams["%MEDIA_NAME%"] = media.videoCaption
                        }
                    }
                }
                "com.sollario.replica.article.linkClick", "com.sollario.replica.linkClick" -> {
                    val uri = action.params[Action.ActionParam.URI]
                    // The URL is added only when the URI param is a String.
                    val string = uri as? String
                    string?.let {
                        eventParams["%URL%"] = it
                    }
                }
                "edition.tappedNavBarOption" -> {
                    val option = action.params[Action.ActionParam.VALUE]
                    val string = option as? String
                    eventParams["%OPTION_SELECTED%"] = string ?: ""
                }
                "menu.launchWebsite" -> {
                    val obj = action.params[Action.ActionParam.MEDIA_OBJECT]
                    // The menu option label comes from a ToolbarItem's text, and anything else
                    // gives "".
                    val opt = obj as? ToolbarItem
                    val option = opt?.text ?: ""
                    eventParams["%OPTION%"] = option
                }
                "menu.openTextSize", "reader.popover.TextSizeSave" -> {
                    val fontSize = action.params[Action.ActionParam.FONT_SIZE]
                    // Any FONT_SIZE value is stored as its string form, and a missing one is
                    // stored as "".
                    val value = fontSize?.toString() ?: ""
                    eventParams["%TEXT_SIZE%"] = value
                }
                else -> {

                }
            }

            // Pick up any page information
            val artObj = action.params[Action.ActionParam.PAGE]
            // For a spread, only the primary page is described.
            val page = if (artObj is PageSpread) artObj.primaryPage else (artObj as? BaseReaderPage)
            // Stays -1 when there is no page. The edition pass uses it to skip page titles and the
            // section lookup.
            var pageNumber = -1
            if (page != null) {
                pageNumber = page.pageNum
                if (page is TemplatePage) {
                    @Suppress("NAME_SHADOWING")
                    val page = page as TemplatePage

                    // Pickup article info
                    val article = page.fullArticles
                    // Only the first article of a template page feeds the article placeholders.
                    if (article != null && article.isNotEmpty()) {
                        val firstArticle = article[0]
                        // A page name that the action already supplied is kept.
                        if (TextUtils.isEmpty(eventParams["%PAGE_NAME%"] as? String)) {
                            eventParams["%PAGE_NAME%"] = firstArticle.headline
                        }
                        eventParams["%HEADLINE%"] = firstArticle.headline
                        eventParams["%WIDGET_HEADLINE%"] = firstArticle.headline
                        eventParams["%ARTICLE_ID%"] = firstArticle.uniqueId
                        eventParams["%ARTICLEID%"] = firstArticle.uniqueId
                        eventParams["%ARTICLE_NAME%"] = firstArticle.shortHeadline
                        eventParams["%AUTHOR%"] = firstArticle.author
                        eventParams["%ARTICLE_AUTHOR%"] = firstArticle.author
                        eventParams["%ARTICLE_TEMPLATE%"] = firstArticle.articleTemplate
                        try {
                            // The publish time is tried first as an ISO-style UTC string. If
                            // parsing fails, it is read as epoch seconds, so "1700000000" is
                            // treated as seconds. Text that is neither throws, and the outer catch
                            // just logs a warning and leaves the date keys unset.
                            if (!TextUtils.isEmpty(firstArticle.publishDatetime)) {
                                // Fall back to a timestamp in seconds if the date string can't be parsed
                                val date: Date? = try {
                                    // The 'Z' is a quoted literal; the parser is set to UTC,
                                    // so the text is read as UTC.
                                    mPublishDatetimeParser.parse(firstArticle.publishDatetime!!)
                                } catch (ignored: Exception) {
                                    Date(TimeUnit.SECONDS.toMillis(firstArticle.publishDatetime!!.toLong()))
                                }
                                if (date != null) {
                                    // All three date keys get the same localized text from
                                    // mPublishDatetimeFormatter.
                                    val formatted = mPublishDatetimeFormatter.format(date)
                                    eventParams["%ARTICLEPUBTIME%"] = formatted
                                    eventParams["%PUBLISHED_DATE%"] = formatted
                                    eventParams["%DATE%"] = formatted
                                }
                            }
                        } catch (t: Throwable) {
                            Log.w(javaClass.simpleName, "Error - Unable to parse " + firstArticle.publishDatetime)
                        }
                        eventParams["%SHARE_LINK%"] = firstArticle.shareLink
                        // Falls back to the share link when the article has no unique id. This key
                        // is overwritten later when an edition is present.
                        eventParams["%UNIQUE_ID%"] = firstArticle.uniqueId ?: firstArticle.shareLink
                        eventParams["%BYLINE%"] = firstArticle.byline
                    }

                    // Other properties
                    eventParams["%SECTION%"] = page.section
                    eventParams["%PAGE_SECTION%"] = page.section
                    eventParams["%SECTION_NAME%"] = page.section
                    eventParams["%PAGE_TYPE%"] = page.level

                    // Defaults
                    val pgNo = eventParams["%PAGE_NUMBER%"]
                    // A non-negative Int page number from the action params is kept. Otherwise the
                    // page's own number is used. For example, with no param and pageNum 4, the
                    // title becomes "Article: 4".
                    val intPageNumber = if (pgNo is Int) pgNo else -1
                    if (intPageNumber < 0) {
                        eventParams["%PAGE_NUMBER%"] = page.pageNum
                    }
                    eventParams["%PAGETITLE%"] = "Article: ${if (intPageNumber < 0) page.pageNum else intPageNumber}"

                } else if (page is PopupPage) {
                    @Suppress("NAME_SHADOWING")
                    val page = page as PopupPage
                    eventParams["%HEADLINE%"] = page.displayName
                    // The author list goes through formattedAuthorList. The raw author text is
                    // kept under the other two author keys.
                    eventParams["%AUTHOR_LIST%"] = formattedAuthorList(page.author)
                    eventParams["%AUTHOR%"] = page.author
                    eventParams["%ARTICLE_AUTHOR%"] = page.author
                    eventParams["%ARTICLE_ID%"] = page.customUniqueId
                    eventParams["%ARTICLEID%"] = page.customUniqueId
                    // The page's date text is preferred. Otherwise lastModified, read as epoch
                    // millis, is formatted by convertTimestampToDate.
                    eventParams["%DATE%"] = page.date ?: convertTimestampToDate(page.lastModified)
                    eventParams["%ARTICLEPUBTIME%"] = page.date ?: convertTimestampToDate(page.lastModified)
                    eventParams["%ARTICLEUPDATETIME%"] = page.date ?: convertTimestampToDate(page.lastModified)

                    var articleUrl = page.url
                    if (articleUrl != null) {
                        // Removes the "source=app" text from the shared URL wherever it appears.
                        articleUrl = articleUrl.replace("source=app", "")
                    }
                    // For popup pages the page number and title are always set from the page,
                    // unlike the template branch.
                    eventParams["%SHARE_LINK%"] = articleUrl
                    if (TextUtils.isEmpty(eventParams["%PAGE_NAME%"] as? String)) {
                        eventParams["%PAGE_NAME%"] = page.displayName
                    }
                    eventParams["%PAGE_NUMBER%"] = page.pageNum
                    eventParams["%PAGETITLE%"] = "Article: ${page.pageNum}"
                } else if (page is ReaderPage) {
                    val ctx = mReaderManager.getApplicationContext()
                    // The URL mask comes from the sharing manager. When it is empty, the mask for
                    // the action's edition type is tried instead.
                    var mask = mReaderManager?.getSharingManager()?.getUrlMask()
                    if (mask.isNullOrEmpty()) {
                        val edition = action.params[Action.ActionParam.EDITION] as? ReaderEdition
                        edition?.let {
                            mask = mReaderManager?.getSharingManager()?.getUrlMask(edition.editionType)
                        }
                    }
                    val pageNum = page.pageNum
                    val editionGuid = action.params[Action.ActionParam.EDITION_GUID] as? String
                    // The share link is a string resource with three placeholders. Mask and GUID
                    // default to "", and the page number is inserted as digits.
                    val urlFormat = ctx.getString(StringResIds.urls_sdk_tracking_sharelink)
                    val url = urlFormat.replace("{{{urlMask}}}", mask?:"")
                        .replace("{{{editionGuid}}}", editionGuid?:"")
                        .replace("{{{pageNumber}}}", pageNum.toString())

                    eventParams["%PAGE_NUMBER%"] = page.pageNum
                    eventParams["%SHARE_LINK%"] = url
                    eventParams["%EDITION_GUID%"] = editionGuid
                    // Item, type and trigger location are fixed values for replica edition pages.
                    eventParams["%ITEM%"] = "edition_page"
                    eventParams["%ITEM_TYPE%"] = "edition"
                    eventParams["%TRIGGER_LOCATION%"] = "reader"

                    // Check to make sure we have a section set
                    if (eventParams["%SECTION%"] == null) {
                        // Looks up the section only for positive page numbers and passes
                        // pageNumber - 1, so page 3 is looked up as 2. A missing section stores
                        // "". A found section with a null name leaves the key unset.
                        if (pageNumber > 0) {
                            val pgObj = action.params[Action.ActionParam.EDITION]
                            pgObj?.let {
                                if (it is ReaderEdition) {
                                    val section = it.findSectionForPage(pageNumber - 1)
                                    if (section != null) {
                                        section.name?.let {
                                            eventParams["%SECTION%"] = it
                                        }
                                    } else {
                                        eventParams["%SECTION%"] = ""
                                    }
                                }
                            }
                        }
                    }

                    // Make sure PAGE_NAME has been set
                    val pgName = eventParams["%PAGE_NAME%"] as? String
                    // The display name is used only if no page name was supplied or set earlier.
                    if (TextUtils.isEmpty(pgName)) {
                        eventParams["%PAGE_NAME%"] = page.displayName
                    }
                }
            }

            // Edition details, if an edition is associated with the action
            var totalPages = -1
            val editionObj = action.params[Action.ActionParam.EDITION]
            val edition = if (editionObj is ReaderEdition) editionObj else null
            if (edition != null) {
                // Edition date, falling back to its name
                val editionDate = if (edition.date != null) edition.date else edition.name
                val eventDate = edition.date?.let { getEditionDateFormatForAnalytics(it) } ?: edition.name
                eventParams["%EDITION%"] = editionDate
                eventParams["%EDDATE%"] = eventDate
                eventParams["%EDITION_NAME%"] = editionDate
                eventParams["%EDITION_TITLE_DATE%"] = eventDate
                val totalPageCount = eventParams["%TOTAL_PAGES%"]
                // A non-negative Int %TOTAL_PAGES% from the action is kept. Otherwise both total
                // keys take the edition's page count.
                totalPages = if (totalPageCount is Int) totalPageCount else -1
                if (totalPages < 0) {
                    eventParams["%TOTAL_PAGES%"] = edition.pageCount
                }
                eventParams["%TOTAL_PAGE_COUNT%"] = if (totalPages < 0) edition.pageCount else totalPages
                // With any page at all, the titles become "Page N" and overwrite the "Article: N"
                // titles from the page pass. A popup page with number 7 therefore ends up titled
                // "Page 7".
                if (pageNumber >= 0) {
                    eventParams["%PAGETITLE%"] = "Page $pageNumber"
                    eventParams["%PAGE_NAME%"] = "Page $pageNumber"
                }
                // With an edition present, this always replaces the unique id set from the article
                // or share link.
                eventParams["%UNIQUE_ID%"] = edition.publicationId
                // Fills the publication name only when it is still null, which includes the null
                // stored for the article navigation events.
                if (eventParams["%PUBLICATION_NAME%"] == null) {
                    eventParams["%PUBLICATION_NAME%"] = edition.publicationName
                }
                // Same section lookup as in the ReaderPage branch. When it does not apply, the
                // first section's name is used only if no section was set.
                if (eventParams["%SECTION%"] == null && pageNumber > 0) {
                    val section = edition.findSectionForPage((pageNumber - 1))
                    if (section != null) {
                        section.name?.let {
                            eventParams["%SECTION%"] = it
                        }
                    } else {
                        eventParams["%SECTION%"] = ""
                    }
                } else {
                    val firstSection = edition.sections?.firstOrNull()
                    firstSection?.name?.let {
                        eventParams["%SECTION%"] = eventParams["%SECTION%"] ?: it
                    }
                }

                // Look up the tracking name of the matching archive item
                val publication = SdkHolder.sdkManager?.configModel?.archive?.firstNotNullOfOrNull { a ->
                    a?.items?.firstNotNullOfOrNull { p ->
                        if (p?.guid == edition.publicationId) p else null
                    }
                }

                publication?.let {
                    // The tracking name is preferred, then the display name, then "".
                    val trackName = it.trackingname ?: (it.name?:"")
                    eventParams["%TRACKNAME%"] = trackName
                }


                // Article details, if a popup id is provided
                val popupId = action.params[Action.ActionParam.POPUP_ID]
                // A String POPUP_ID whose page is found in the edition's articles overrides the
                // headline. For popup pages it also overrides the author, id and dates.
                if (popupId != null) {
                    val pop = edition.articles?.findPageById(if (popupId is String) popupId else null)
                    if (pop != null) {
                        eventParams["%HEADLINE%"] = pop.displayName
                        if (pop is PopupPage) {
                            eventParams["%AUTHOR%"] = pop.author
                            eventParams["%ARTICLE_AUTHOR%"] = pop.author
                            eventParams["%ARTICLE_ID%"] = pop.customUniqueId
                            eventParams["%ARTICLEID%"] = pop.customUniqueId
                            // Uses the same date fallback as the popup-page branch: the date text,
                            // or else lastModified formatted from millis.
                            val date = pop.date ?: convertTimestampToDate(pop.lastModified)
                            eventParams["%DATE%"] = date
                            eventParams["%ARTICLEPUBTIME%"] = date
                        }
                    }

                }
            }

            return eventParams

        }catch(tx: Throwable){
            // On error the map is null, and doTrack then passes null params to the trackers.
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, tx))
            null
        }
    }

    /**
     * Convert the provided timestamp to a date String.
     */
    open fun convertTimestampToDate(input: Long): String? {
        // Formats epoch millis with the parser's pattern in UTC, giving a year-month-day,
        // hour-minute-second-millisecond text with a literal Z. Any failure is logged and gives
        // null.
        return try {
            // input is milliseconds since the epoch. It is formatted with the same pattern the
            // publish date is parsed with, in UTC.
            mPublishDatetimeParser.format(Date(input))
        } catch (t: Throwable) {
            Log.w(javaClass.simpleName, "Error - Unable to parse $input")
            null
        }
    }

    /**
     * Generate a new param set to add to any track event
     */
    override fun createDefaultParams(trackingSystemConfig: TrackingSystemConfig): HashMap<String, String>? {
        return try {
            // Returns the config's default properties map only when it has entries, and null
            // otherwise.
            if (!trackingSystemConfig.defaultEventProperties.isNullOrEmpty()){
                return trackingSystemConfig.defaultEventProperties
            }else{
                return null
            }

        }catch (ex: Throwable){
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            null
        }
    }

    /**
     * Stops the tracking manager from processing any actions
     */
    override fun disableTracking(): Boolean {
        return try {
            // Detaches the current action listener, so actions stop reaching trackAction until
            // enableTracking is called.
            mReaderManager?.getActionManager()?.disableObserver(mActionListener)
            true
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    /**
     * Adds time-of-day placeholders, then sends the event to every tracker. The params map is
     * modified in place, and values already present are never replaced.
     */
    open fun doTrack(eventName: String, params: HashMap<String, Any?>?) {
        try {
            // Update any generic params
            if (params != null) {
                // Uses the device's default time zone and locale, so the hour runs from 0 to 23 in
                // local time.
                val cal = Calendar.getInstance()
                // Calendar numbers the days from SUNDAY (1) to SATURDAY (7), and that number is
                // stored as text.
                val dayOfWeek = cal[Calendar.DAY_OF_WEEK]
                if (!params.containsKey("%HOUR_OF_DAY%")) {
                    params["%HOUR_OF_DAY%"] = cal[Calendar.HOUR_OF_DAY].toString()
                }
                if (!params.containsKey("%DAY_OF_WEEK%")) {
                    params["%DAY_OF_WEEK%"] = dayOfWeek.toString()
                }
                if (!params.containsKey("%WEEKDAY_WEEKEND%")) {
                    // Saturday and Sunday count as the weekend. The label comes from string
                    // resources and is null if the reader manager or its context is missing.
                    val isWeekday = !(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)
                    var dateType: String? = null
                    dateType = if (isWeekday) {
                        mReaderManager?.getApplicationContext()?.resources?.getString(StringResIds.ps_tracking_date_weekday)
                    } else {
                        mReaderManager?.getApplicationContext()?.resources?.getString(StringResIds.ps_tracking_date_weekend)
                    }
                    params["%WEEKDAY_WEEKEND%"] = dateType
                }
            }
            if (mTrackers != null) {
                // Trigger to all on the list
                for (tracker in mTrackers!!.values) {
                    // The current activity may be null here. One tracker throwing stops the loop
                    // for the trackers after it.
                    tracker.trackEvent(mCurrentActivity, eventName, params as HashMap<String, Any>?)
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Force tracking manager to start/resume processing actions
     */
    override fun enableTracking(): Boolean {
        return try {
            // Re-attaches the same listener created in setup. Before setup has run, the listener
            // passed is null.
            mReaderManager?.getActionManager()?.enableObserver(mActionListener)
            true
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    /**
     * Get the current activity
     */
    override fun getCurrentActivity(): Activity? {
        return mCurrentActivity
    }

    /**
     * Used to convert the edition date to the analytics format if required
     */
    open fun getEditionDateFormatForAnalytics(date: String): String? {
        // Reads a day-first English date and rewrites it month-first: 25/12/yyyy becomes
        // 12/25/yyyy.
        return try {
            val format = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val parsed: Date? = format.parse(date)
            if (parsed != null) {
                val newFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                newFormat.format(parsed)
            } else{
                // If parsing fails or throws, the input is returned unchanged after a logged
                // warning.
                date
            }
        } catch (t: Throwable) {
            Log.w(javaClass.simpleName, "Error: " + t.message)
            date
        }
    }

    /**
     * Same page resolution as trackAction: a spread gives its primary page, a BaseReaderPage is
     * returned as is, and anything else gives null.
     */
    open fun getPageFromAction(action: Action): BaseReaderPage? {
        val pgObj = action?.params?.get(Action.ActionParam.PAGE)
        var page: BaseReaderPage? = null
        if (pgObj != null && pgObj is PageSpread || pgObj is BaseReaderPage) {
            page = if (pgObj is PageSpread) pgObj.primaryPage else pgObj as BaseReaderPage
        }
        return page
    }

    /**
     * Returns no builders here, so with this class alone no new tracker can be built. Subclasses
     * can override this to supply builders keyed by lowercase type.
     */
    override fun makeTrackingBuilders(): HashMap<String, ITrackingSystemBuilder>? {
        return null
    }
    override fun makeTrackingHelper(): ITrackingHelper? {
        // Each setup call creates a new helper, which is then handed to the trackers built
        // afterwards.
        return SdkTrackingHelper()
    }

    /**
     * Forwards new intents to every tracker. The catch stops the loop at the first tracker that
     * throws.
     */
    override fun onNewIntent(activity: Activity) {
        try {
            if (mTrackers != null) {
                for (tracker in mTrackers!!.values) {
                    tracker.onNewIntent(activity)
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Forwards pauses to every tracker under the same rules as onNewIntent.
     */
    override fun onPause(activity: Activity) {
        try {
            if (mTrackers != null) {
                for (tracker in mTrackers!!.values) {
                    tracker.onPause(activity)
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Forwards resumes to every tracker under the same rules as onNewIntent.
     */
    override fun onResume(activity: Activity) {
        try {
            if (mTrackers != null) {
                for (tracker in mTrackers!!.values) {
                    tracker.onResume(activity)
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun setSessionParams(params: Map<String, *>?) {
        // Null params are ignored.
        if (params != null) {
            try {
                // Before trackers exist, params are merged into the pending map, and a later value
                // for the same key replaces the earlier one. buildTrackingSystems applies the
                // merged map to each tracker it creates.
                if (mTrackers == null) {
                    // Add to any existing queue
                    if (mPendingSessionParams != null){
                        mPendingSessionParams?.putAll(params)
                    }else {
                        // Create new
                        mPendingSessionParams = params.toMutableMap()
                    }
                } else {
                    // Handle directly
                    if (mTrackers != null) {
                        // Once trackers exist, params go straight to each of them and nothing is
                        // queued.
                        for (tracker in mTrackers!!.values) {
                            tracker.setSessionParams(params as Map<String, Any>?)
                        }
                    }
                }
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
    }

    /**
     * Order matters: the helper, keys, config and builders must be stored before
     * buildTrackingSystems runs, because it reads all of them.
     */
    override fun setup(keys: HashMap<String, String>?, trackingSystemConfigs: TrackingSystemConfigs?): Boolean {
        return try {
            mTrackingHelper = makeTrackingHelper()
            this.mKeys = keys
            this.mTrackingConfig = trackingSystemConfigs
            this.mBuilders = makeTrackingBuilders()

            // Add observer
            if (mActionListener != null) {
                // Removes the listener from an earlier setup call so that each action is handled
                // only once.
                mReaderManager?.getActionManager()?.removeObserver(mActionListener)
            }
            // The listener returns the result of trackAction. An action arriving while there are
            // no trackers, or one that disallows tracking, returns false.
            mActionListener = IActionListener { action ->
                // Only track when trackers exist and the action allows it
                val trackers = mTrackers
                if (trackers != null) {
                    val shouldAllowTracking = action.shouldAllowTracking()
                    if (trackers.isNotEmpty() && shouldAllowTracking) {
                        return@IActionListener trackAction(action)
                    }
                }
                false
            }
            // Registers the new listener. From here on, every action on the action manager passes
            // through it.
            mReaderManager?.getActionManager()?.addObserver(mActionListener)

            // Build the trackers
            if (mTrackers == null) {
                // Trackers are built here only on the first setup. Without a current activity this
                // does nothing, and the build waits for the next activity start.
                buildTrackingSystems()
            }
            // The callback is registered once, on the first setup call. Each activity start rebuilds the
            // trackers with that activity; a resume only updates the current activity.
            if (mLifecycleCallbacks == null) mLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {
                    // Each started activity becomes current and triggers a rebuild, which reuses
                    // existing trackers and moves them to the new activity.
                    mCurrentActivity = activity
                    buildTrackingSystems()
                }
                override fun onActivityResumed(activity: Activity) {
                    // A resume only updates the activity used by doTrack and future builds.
                    mCurrentActivity = activity
                }
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }.also { mApplication.registerActivityLifecycleCallbacks(it) }
            // Returns true once the listener and the callback are in place, even if no tracker
            // could be built yet.
            true
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    override fun shouldTrackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean {
        return try {
            // Tracking needs at least one tracker and a non-empty name. The params are not
            // consulted.
            val shouldTrack = mTrackers != null && !mTrackers.isNullOrEmpty() && !eventName.isNullOrEmpty()
            shouldTrack
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    /**
     * Process the provided action and format event properties to be tracked
     */
    override fun trackAction(action: Action): Boolean {
        // Returns true only when the event was tracked during this call. When a fetch is started,
        // the result is false and the fetch's callback tracks the action later.
        try {

            val params = action?.params
            if (params != null) {

                // These flags record whether an edition and a page must be present before the
                // action may be tracked. They are cleared when the action gives no way to find
                // one.
                var editionExpected = true
                var pageExpected = true
                val oEditionGuid = params[Action.ActionParam.EDITION_GUID]
                val editionGuid = if (oEditionGuid is String) oEditionGuid else null
                var edition = params[Action.ActionParam.EDITION] as? ReaderEdition
                val pageGuid = params[Action.ActionParam.PAGE_GUID] as? String
                val pgObj = params[Action.ActionParam.PAGE]
                var page: BaseReaderPage? = null
                // A spread is tracked through its primary page.
                if (pgObj is PageSpread) {
                    page = pgObj.primaryPage
                } else if (pgObj is BaseReaderPage) {
                    page = pgObj
                } else if (pgObj == Int.MAX_VALUE){
                    pageExpected = false
                }

                // Check to see if we need to fetch the edition
                var hasEdition = true
                // The edition comes from the action, then from mCurrentEdition, then from an async
                // fetch by EDITION_GUID. With none of these, no edition is expected.
                if (edition == null) {
                    if (mCurrentEdition == null) {
                        if (!editionGuid.isNullOrEmpty()) {
                            if (mCurrentEdition?.id == editionGuid){
                                edition = mCurrentEdition as? ReaderEdition
                                params[Action.ActionParam.EDITION] = edition
                            } else {
                                // The fetch callback re-enters trackWithContent with the fetched
                                // edition and with the page known now or placed in params since.
                                fetchEditionAsync(editionGuid, params) { e ->
                                    trackWithContent(action, e, page ?: params[Action.ActionParam.PAGE] as? BaseReaderPage, editionExpected, pageExpected)
                                }
                                // The edition is pending, so this call returns false below because
                                // an edition is still expected.
                                hasEdition = false
                            }
                        } else {
                            // With no edition and no GUID, the action is treated as not needing an
                            // edition.
                            editionExpected = false
                            hasEdition = false
                        }
                    } else {
                        // The current edition is also written into params so that
                        // convertActionToEventParams can see it.
                        edition = mCurrentEdition as? ReaderEdition
                        params[Action.ActionParam.EDITION] = edition
                    }
                }

                // Check to see if we need a page
                var hasPage = true
                // The page comes from the action, then from mCurrentPage, then by PAGE_GUID lookup
                // in the current edition or an async fetch. Without a GUID, the edition's first
                // page is used.
                if (page == null) {
                    if (mCurrentPage == null) {
                        if (!pageGuid.isNullOrEmpty()) {
                            if (mCurrentPage?.id == pageGuid) {
                                page = mCurrentPage
                                params[Action.ActionParam.PAGE] = page
                            } else {
                                val currentEdition = mCurrentEdition
                                if (currentEdition != null) {
                                    // Searches the current edition's pages by GUID before any
                                    // network fetch.
                                    page = currentEdition.pages.findPageById(pageGuid)
                                }
                                if (page != null) {
                                    params[Action.ActionParam.PAGE] = page
                                } else {
                                    // Can't find, fetch it
                                    fetchPageAsync(editionGuid, pageGuid, params) { p ->
                                        trackWithContent(action, edition ?: params[Action.ActionParam.EDITION] as? ReaderEdition, p, editionExpected, pageExpected)
                                    }
                                    hasPage = false
                                }
                            }
                        } else if (edition != null) {
                            // Try find the first page available
                            page = edition.pageList?.firstOrNull()
                            params[Action.ActionParam.PAGE] = page
                            if (page == null) {
                                hasPage = false
                                pageExpected = false
                            }
                        } else {
                            // With no page, no GUID and no edition, the action is treated as not
                            // needing a page.
                            pageExpected = false
                            hasPage = false
                        }
                    } else {
                        // The current page is also written into params for the parameter builder.
                        page = mCurrentPage
                        params[Action.ActionParam.PAGE] = page
                    }

                }

                // Check that if required we have something
                if ((!hasEdition && editionExpected) || (!hasPage && pageExpected)) {
                    return false
                }

                // Continue with what we have
                return trackWithContent(action, edition, page, editionExpected, pageExpected)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
        // Reached for null params and after any error.
        return false
    }
    /**
     * Track event to be processed by the tracking manager
     */
    override fun trackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean {
        // Sends an already named event with caller-supplied params and skips the action mapping.
        // The params map gains the time-of-day keys in place.
        return try {
            val shouldTrack = shouldTrackEvent(eventName, params)
            if (shouldTrack){
                doTrack(eventName, params)
            }
            shouldTrack
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }
    /**
     * Names the action, checks that it may be tracked, builds its params and sends them. It
     * returns true once the event has been handed to doTrack.
     */
    open fun trackWithAction(action: Action): Boolean {
        try {

            // Build the event name based on the action if not provided
            val eventName = convertActionToEventName(action)
            // A null name, from the mapping or from an error, means the action is not tracked.
            if (eventName != null) {

                // Only continue if the event should be tracked
                val shouldTrack = shouldTrackEvent(eventName, null)
                if (shouldTrack) {
                    // Attempt to format the params depending on the action type & current loaded content
                    val params = convertActionToEventParams(action, eventName)

                    // Pass action to the generic tracker
                    doTrack(eventName, params)
                    // The result is true even if the params came back null or a tracker failed
                    // inside doTrack.
                    return true
                }
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
        return false
    }

    /**
     * Logic to check if we need content before tracking action
     */
    open fun trackWithContent(action: Action, edition: ReaderEdition?, page: BaseReaderPage?, editionExpected: Boolean, pageExpected: Boolean): Boolean{
        // Each combination of the expected flags needs only its own content: an edition alone, a
        // page alone, both, or neither. For example, with only a page expected, a null edition
        // still tracks, but a null page returns false.
        if (
            (editionExpected && !pageExpected)
        ){
            // Only the edition is checked here. The page may be null.
            return if (edition != null) {
                trackWithAction(action)
            }  else false
        }
        else if (
            (!editionExpected && pageExpected)
        ){
            // Only the page is checked here. The edition may be null.
            return if (page != null) {
                trackWithAction(action)
            } else false
        }
        else if (
            (editionExpected && pageExpected)
        ){
            // Both the edition and the page must be non-null for the action to be tracked.
            return if (edition != null && page != null) {
                trackWithAction(action)
            } else false
        }
        else {
            // With neither an edition nor a page expected, the action is tracked as is.
            return trackWithAction(action)
        }
    }
}
