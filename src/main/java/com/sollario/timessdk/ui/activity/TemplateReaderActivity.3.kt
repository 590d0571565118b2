package com.sollario.timessdk.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager.BackStackEntry
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState.ConfigItemStateType
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ContentExceptionType
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import unnamed.ActionConfig
import unnamed.NetworkUtils
import unnamed.SdkHolder
import unnamed.StringResIds

open class TemplateReaderActivity : PopupContainerActivity() {

    open var mBookmarkReader: BookmarkReader? = null

    open var isBookmarksVisible = false

    open var isArticleMediaVisible = false

    /**
     * Goes back only when an overlay is showing, or when the TTS player is visible but not
     * playing. Otherwise it does nothing.
     */
    open fun goBackToSection() {
        var isTTSPlaying = false
        try {
            // Checked in its own try so that a provider that throws counts as not playing, and the
            // visibility check below still runs.
            if (mTTSViewProvider?.isPlaying() == true) {
                isTTSPlaying = true
            }
        } catch (ex: Throwable) {
            //A failing provider is treated as not playing
        }
        try {
            // A visible TTS player triggers back only while it is not playing, so back never hides
            // a player that is playing audio.
            if (isPageBrowserVisible || isBookmarksVisible || isFontAdjusterDialogVisible
                    || (mTTSViewProvider?.isPlayerVisible() == true && !isTTSPlaying)) {
                onBackPressed()
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    public override fun handleActionFromDelegate(action: Action?): Boolean {
        try {
            when (action?.name) {
                // Play and pause only dismiss the working indicator here; super handles the rest.
                Action.ActionName.AUDIO_PLAY, Action.ActionName.AUDIO_PAUSE -> dismissWorking()
                Action.ActionName.PAYWALL_ACCESS_LOGGEDINPROMPT -> {
                    dismissWorking()
                    showAccessExpired()
                }
                Action.ActionName.LIFECYCLE -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.FLAG) && params[Action.ActionParam.FLAG] == "debug") {
                        setupMenu()
                    }
                }
                Action.ActionName.BTN_SHARE -> {
                    if (isBookmarksVisible) {
                        // When bookmarks are visible, sharing goes to the bookmark reader.
                        // Otherwise it goes to the main reader, but only if that reader is a
                        // TemplateReader.
                        mBookmarkReader?.let { reader -> action.let { reader.sharePageAction(it) } }
                    } else {
                        val legacyPopupReader = mReaderFragment as? TemplateReader
                        legacyPopupReader?.let { reader -> action.let { reader.sharePageAction(it) } }
                    }
                }
                Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                        when (val customAction: Any? = params[Action.ActionParam.CUSTOM_ACTION_NAME]) {
                            // A custom action name equal to this action's own name ends handling
                            // here, so the touch blocker below is left as it is.
                            Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED -> return@let
                        }
                    }
                    if (params.containsKey(Action.ActionParam.FLAG)) {
                        // Only a Boolean flag is used: true shows the touch blocker and false
                        // hides it. A flag of any other type is ignored.
                        when (val customAction = params[Action.ActionParam.FLAG]) {
                            is Boolean -> toggleTouchBlocker(if (customAction == true) View.VISIBLE else View.GONE)
                        }
                    }
                }
                Action.ActionName.ARTICLE_MEDIA_VISIBILITY_CHANGED -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {  //Handle custom views
                        when (val customActionName: Any? = params[Action.ActionParam.CUSTOM_VIEW]) {
                            is String -> {
                                if (!TextUtils.isEmpty(customActionName)) {
                                    // Only "accessExpired" is acted on. Any other custom view name
                                    // is ignored.
                                    if (customActionName == "accessExpired") {
                                        dismissAccessExpired()
                                    }
                                }
                            }
                        }
                    } else if(action.origin.equals("MEDIA_VIEW")){
                        try {
                            val backStackEntryCount = supportFragmentManager.backStackEntryCount
                            // Requires more than one entry, so the last remaining back stack entry
                            // is never popped here. It pops only when the top entry's name
                            // contains the FragmentArticleMedia class name.
                            if(backStackEntryCount > 1){
                                val backStackEntryAt: BackStackEntry = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
                                if(backStackEntryAt.name != null && backStackEntryAt.name!!.contains(FragmentArticleMedia::class.java.simpleName)){
                                    supportFragmentManager.popBackStack()
                                    // Returning here skips the call to super at the end, so a
                                    // popped media fragment ends handling of this action. Every
                                    // other path, including a reported exception, still reaches
                                    // super.
                                    return true
                                }
                            }
                        }catch (ex:Throwable){
                            ReaderManager.reportError(ContentException(ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
                        }

                    }
                }
                Action.ActionName.PAGEBROWSER_ITEM_CLICK -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {  //Handle custom views
                        when (val customViewName: Any? = params[Action.ActionParam.CUSTOM_VIEW]) {
                            is String -> {
                                if (!TextUtils.isEmpty(customViewName)) {
                                    customViewName?.let { viewName ->
                                        when (viewName) {
                                            "helper" -> showHelperScreensFragment(viewName)
                                            "Editions" -> showEditionsBrowser(viewName)
                                            "SelectEdition" -> {
                                                // A browsable or pullout param of the wrong type is
                                                // passed as null rather than failing the cast.
                                                loadEdition(params[Action.ActionParam.CUSTOM_ACTION_NAME] as? IBrowsable,
                                                        if (params[Action.ActionParam.PULLOUT] is TemplatePullout)
                                                            params[Action.ActionParam.PULLOUT] as TemplatePullout else null)
                                            }
                                            "Settings" -> showSettings(viewName)
                                            "MyContent" -> showMyContentBrowser(viewName)
                                            "extlink", "browser" -> {
                                                // When offline, an error message is shown instead of
                                                // opening the link.
                                                if (NetworkUtils.isNetworkAvailable(this)) {
                                                    val uri = if (params[Action.ActionParam.URI] is String)
                                                        params[Action.ActionParam.URI] as String else null
                                                    // The URI param takes priority over the ToolbarItem
                                                    // value. If both are absent, null is passed on.
                                                    openInBrowser(uri
                                                            ?: (params[Action.ActionParam.MEDIA_OBJECT] as? ToolbarItem)?.value,
                                                            if (params[Action.ActionParam.MIME_TYPE] is String)
                                                                params[Action.ActionParam.MIME_TYPE] as String else null)
                                                } else {
                                                    showErrorMessage(getString(StringResIds.error_openingLink_titleOffline),
                                                            getString(StringResIds.error_openingLink_offline))
                                                }
                                            }
                                            "pdfFragment" -> {
                                                if (NetworkUtils.isNetworkAvailable(this)) {
                                                    // Without a String URI nothing opens and no error is
                                                    // shown. The offline message appears only when there
                                                    // is no network.
                                                    if (params[Action.ActionParam.URI] is String) {
                                                        val itemName = if (params[Action.ActionParam.VALUE] is String)
                                                            params[Action.ActionParam.VALUE] as String else null
                                                        openPdfFragment(itemName, params[Action.ActionParam.URI] as String)
                                                    }
                                                } else {
                                                    showErrorMessage(getString(StringResIds.error_openingLink_titleOffline),
                                                            getString(StringResIds.error_openingLink_offline))
                                                }
                                            }
                                            "custom", "webview" -> {
                                                if (NetworkUtils.isNetworkAvailable(this)) {
                                                    if (params[Action.ActionParam.URI] is String) {
                                                        val itemName = if (params[Action.ActionParam.VALUE] is String)
                                                            params[Action.ActionParam.VALUE] as String else null
                                                        openUrl(itemName, params[Action.ActionParam.URI] as String)
                                                    }
                                                } else {
                                                    showErrorMessage(getString(StringResIds.error_openingLink_titleOffline),
                                                            getString(StringResIds.error_openingLink_offline))
                                                }
                                            }
                                            "DismissBookmarks" -> onBackPressed()
                                            "DismissSettings" -> {
                                                // Closes the drawer only when it is open. A null
                                                // drawer is skipped.
                                                if (mMenuDrawer?.isMenuOpen() == true) {
                                                    mMenuDrawer.closeMenu()
                                                }
                                            }
                                            "BackToSection" -> goBackToSection()
                                            "oldContent" -> showStandaloneFragment(params)
                                            "clickedImage" -> {
                                                // Unlike oldContent, a clicked image opens only when
                                                // a page param is present.
                                                if (params[Action.ActionParam.PAGE] != null) {
                                                    showStandaloneFragment(params)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Action.ActionName.BOOKMARK_ITEM_CLICK -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.PAGE_GUID)) {
                        val pageId = params[Action.ActionParam.PAGE_GUID] as? String
                        // A missing id, a non-String id or an empty id is ignored.
                        if (pageId != null && !TextUtils.isEmpty(pageId)) {
                            // The first click opens the bookmarks view on that page. Once the view
                            // is visible, later clicks only scroll within it.
                            if (!isBookmarksVisible) {
                                showBookmarks(pageId)
                            } else {
                                mBookmarkReader?.scrollToPageId(pageId)
                            }
                        }
                    }
                }
                Action.ActionName.BOOKMARK_CHANGED, Action.ActionName.BTN_BOOKMARK -> {
                    // Toggling happens only while the bookmarks view is shown. It uses the current
                    // page and edition with the Boolean set to true.
                    if (isBookmarksVisible) SdkHolder.getSdkManager()?.readerManager?.bookmarkManager?.toggleBookmark(currentPage, currentEdition, true, null)
                }
                Action.ActionName.BOOKMARK_INIT, Action.ActionName.BOOKMARKS_SHOW -> if (isBookmarksVisible) {  //Sync bookmarks
                    mBookmarkReader?.let { bookmarkReader ->
                        action?.let { bookmarkReader.updateBookmarkState(it) }
                    }
                }
                Action.ActionName.ACTION_INIT -> action?.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                        params[Action.ActionParam.CUSTOM_ACTION_NAME]?.let { customActionName ->
                            if ((customActionName as? String) == "bookmarksDismissed") {
                                val fragment = mReaderFragment
                                // Re-enables observing for the reader's action delegate after
                                // bookmarks close. A reader that is not a TemplateReader passes
                                // null.
                                SdkHolder.getSdkManager()?.readerManager?.actionManager?.enableObserver((fragment as? TemplateReader)?.actionDelegate)
                                val currentPage = fragment?.currentPage
                                if (currentPage is TemplatePage) { //Check button states
                                    val pageChangedAction = Action(Action.ActionName.PAGE_CHANGED, PopupContainerActivity.TAG)
                                    // Rebuilds PAGE_CHANGED so the toolbar button states match the
                                    // current page again. Each state param mirrors the Boolean
                                    // before it: ACTIVE when true, DEFAULT otherwise.
                                    pageChangedAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.pageNum)
                                    pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED, currentPage.isDownloaded)
                                    pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, if (currentPage.isDownloaded) ConfigItemStateType.ACTIVE else ConfigItemStateType.DEFAULT)
                                    pageChangedAction.addParam(Action.ActionParam.IS_DOWNLOADED, currentPage.isValid)
                                    pageChangedAction.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, if (currentPage.isValid) ConfigItemStateType.ACTIVE else ConfigItemStateType.DEFAULT)
                                    createPageChangedActions(pageChangedAction, pageChangedAction.params)?.let { onStateChanged(it.first, it.second) }
                                }
                            }
                        }
                    }
                }
                Action.ActionName.REGISTER_ACCOUNT -> {
                    val actionConfig = ActionConfig()
                    actionConfig.name = Action.ActionName.REGISTER_ACCOUNT.configName
                    // Resets the registration item to DEFAULT. The actions and state lists must
                    // keep the same length and order.
                    val states = ConfigItemStateType.DEFAULT
                    val actions: ArrayList<Action> = ArrayList()
                    val stateList: ArrayList<ConfigItemStateType> = ArrayList()
                    actions.add(Action(actionConfig))
                    stateList.add(states)
                    onStateChanged(actions, stateList)
                }
                Action.ActionName.REGISTER_ACCOUNT_COMPLETE -> {
                    val actionConfig = ActionConfig()
                    // Uses REGISTER_ACCOUNT's config name, not COMPLETE's, so the same config item
                    // goes back to ACTIVE. Actions and states are paired by index, one each.
                    actionConfig.name = Action.ActionName.REGISTER_ACCOUNT.configName
                    val states = ConfigItemStateType.ACTIVE
                    val actions: ArrayList<Action> = ArrayList()
                    val stateList: ArrayList<ConfigItemStateType> = ArrayList()
                    actions.add(Action(actionConfig))
                    stateList.add(states)
                    onStateChanged(actions, stateList)
                }
                Action.ActionName.LOADING_VISIBILITY_CHANGED -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.VISIBILITY)) {
                        val visibility = params[Action.ActionParam.VISIBILITY] as? Int
                        //Hide the touch blocker unless the reported visibility is VISIBLE
                        if (visibility == null || visibility != View.VISIBLE) {
                            if (mReaderTouchBlocker?.visibility == View.VISIBLE) {
                                toggleTouchBlocker(View.GONE)
                            }
                        }
                    }
                }
                // A network retry restarts the whole app rather than retrying a single request.
                Action.ActionName.ERROR_NETWORK_RETRY -> ReaderManager.restartApp(this)
            }
        } catch (ex: Throwable) {
            // Any failure in the branches above is reported and not rethrown, so super still
            // handles the action.
            ReaderManager.reportError(ContentException(ContentExceptionType.EXCEPTION, javaClass.simpleName, ex))
        }
        return super.handleActionFromDelegate(action)
    }

    /*=========================================================================*/
    // ACTION CALLBACKS
    /*=========================================================================*/

    override fun hidePageBrowser(customView: String) {
        val action = Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, PopupContainerActivity.TAG)
        action.addParam(Action.ActionParam.VISIBILITY, View.GONE)
        // FLAG false matches the Boolean branch of the PAGEBROWSER_VISBILITY_CHANGED handling,
        // which hides the touch blocker.
        action.addParam(Action.ActionParam.FLAG, false)
        action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.editionWithDefaults()?.id)
        action.addParam(Action.ActionParam.CUSTOM_VIEW, customView)
        ReaderManagerHolder.readerManager?.actionManager?.notify(action)
        super.hidePageBrowser(customView)
    }

    /**
     * TextUtils.equals accepts null, so a null name returns false. Matching is exact and
     * case-sensitive.
     */
    open fun isAdvertTemplate(templateName: String?): Boolean {
        return TextUtils.equals(templateName, "advert")
                || TextUtils.equals(templateName, "pdf")
                || TextUtils.equals(templateName, "advert_pdf")
                || TextUtils.equals(templateName, "advert_html")
                || TextUtils.equals(templateName, "jpeg")
    }
}
