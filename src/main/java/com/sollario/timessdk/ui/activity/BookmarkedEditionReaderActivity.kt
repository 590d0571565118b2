/*
 * Shows bookmarks in place of the published-edition reader, using an EditionBookmarksReader to
 * supply the current edition and the page for text-to-speech. Content loading opens the bookmarks
 * view at a page id taken from the intent. Page-browser toggles and single actions get parameters
 * from mCurrentEdition before they are passed on. A PAGE_VIEWED action fetches the viewed page's
 * edition in the background and stores it in mCurrentEdition when it arrives, so later edition
 * parameters follow the last viewed bookmark.
 */
package com.sollario.timessdk.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState.ConfigItemStateType
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.fragment.pagebrowser.IPageBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import unnamed.SdkHolder
import unnamed.TtsArticleData
import unnamed.ViewIds2

open class BookmarkedEditionReaderActivity : PublishedEditionReaderActivity() {

    /**
     * Null until setupViews finds it at the bookmarks target; showBookmarks makes it visible
     * before the base class shows bookmarks.
     */
    open var bookmarksView: View? = null

    /**
     * Bookmarks use the same container as the reader fragment.
     */
    override fun getBookmarksTarget(): Int {
        return getReaderFragmentTarget()
    }

    override fun getBookmarkReader(): BookmarkReader {
        return EditionBookmarksReader()
    }

    /**
     * The view and the visibility flag are set before the base setup runs.
     */
    override fun setupViews() {
        bookmarksView = findViewById(getBookmarksTarget())
        isBookmarksVisible = true
        super.setupViews()
    }

    /**
     * Always true, so readiness never waits on an edition load.
     */
    override fun isReaderReady(): Boolean {
        return true
    }

    override fun showBookmarks(id: String?) {
        bookmarksView?.visibility = View.VISIBLE
        super.showBookmarks(id)
    }

    /**
     * The page id is null when there are no extras or no "currentpageid" key, and it is passed to
     * showBookmarks unchanged; any throwable is reported rather than thrown.
     */
    override fun loadContent() {
        try {
            var id: String? = null
            val extras = intent.extras
            if (extras != null) {
                id = extras.getString("currentpageid", null)
            }
            showBookmarks(id)

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Checks run in order: a bookmark reader that can go back takes the press. Otherwise, with no
     * page browser or article media showing, a visible font adjuster is hidden, then a paused TTS
     * view, and only then does the activity finish. When either overlay is showing, the base class
     * handles the press.
     */
    override fun handleBackPress() {
        try {
            val reader = mBookmarkReader as? EditionBookmarksReader
            if (reader != null && reader.canGoBack()) {
                reader.goBack()
                return
            }

            if (!isPageBrowserVisible && !isArticleMediaVisible) {
                if (mFontAdjuster != null && mFontAdjuster?.visibility == View.VISIBLE) {
                    hideFontAdjusterView()
                } else {
                    if (mTTSViewProvider != null && mTTSViewProvider.isPaused) {
                        hideTTSView()
                    } else {
                        finish()
                    }
                }
            } else {
                super.handleBackPress()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * The footer bar is looked up only once, then marked loaded and hidden; the non-null assertion
     * depends on the layout having footerNavigationBar.
     */
    override fun setupFooter() {
        if (mFooterNavBar == null) {
            mFooterNavBar = findViewById(ViewIds2.footerNavigationBar)
        }
        mFooterNavBar!!.setLoaded(true)
        hideFooterNavBar(true)
    }

    /**
     * Works as a toggle: a visible page browser is closed through the base back handling and GONE
     * is reported; otherwise it is opened and VISIBLE is reported. Either way one
     * PAGEBROWSER_VISBILITY_CHANGED notification goes out with edition parameters.
     */
    override fun showMyContentBrowser(customViewName: String) {
        val visibility: Int
        if (isPageBrowserVisible) {
            visibility = View.GONE
            try {
                super.handleBackPress()
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        } else {
            visibility = View.VISIBLE
            super.showMyContentBrowser(customViewName)
        }

        try {
            val action = Action(ActionName.PAGEBROWSER_VISBILITY_CHANGED, PopupContainerActivity.TAG)
            action.addParam(ActionParam.VISIBILITY, visibility)
            action.addParam(ActionParam.CUSTOM_VIEW, "PageBrowser")
            addEditionParams(action)
            ReaderManagerHolder.getReaderManager().actionManager.notify(action)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Adds nothing when there is no current edition. Template editions also get the application
     * guid and a formatted date, which is null when sdkManager is null. Parameters added before an
     * exception stay on the action.
     */
    open fun addEditionParams(action: Action) {
        try {
            val edition = mCurrentEdition
            if (edition != null) {
                action.addParam(ActionParam.PUBLICATION_NAME, edition.publicationName)
                action.addParam(ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid())
                action.addParam(ActionParam.EDITION_NAME, mCurrentEdition.getName())
                action.addParam(ActionParam.PUBLICATION_GUID, mCurrentEdition.publicationId)
                if (mCurrentEdition is TemplateEdition) {
                    action.addParam(ActionParam.APPLICATION_GUID, (mCurrentEdition as TemplateEdition).applicationGuid)
                    action.addParam(ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate((mCurrentEdition as TemplateEdition).epochPubDate))
                }

                action.addParam(ActionParam.PAGE_COUNT, mCurrentEdition.pageCount)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, PopupContainerActivity.TAG, e))
        }


    }

    /**
     * Wraps the optional action and state in lists, which are empty when the argument is null, so
     * onStateChanged gets the same form as a batch; the action gets edition parameters first.
     */
    override fun handleSingleAction(action: Action?, state: ConfigItemStateType?) {
        try {
            val actions = ArrayList<Action>()
            val states = ArrayList<ConfigItemStateType>()
            if (action != null) {
                addEditionParams(action)
                actions.add(action)
            }

            if (state != null) {
                states.add(state);
            }
            onStateChanged(actions, states)

        } catch (e: Throwable) {
            onContentException(ContentException(ContentException.ErrorType2.EXCEPTION, ReaderContainerActivity.TAG, e))
        }
    }

    /**
     * targetId is ignored: the page browser always goes into activity_pageBrowser_container, the
     * container that restorePageBrowserState inspects.
     */
    override fun toggleCustomView(pageBrowser: Fragment, targetId: Int, customViewName: String) {
        super.toggleCustomView(pageBrowser, ViewIds2.activity_pageBrowser_container, customViewName)
    }

    override fun toggleTouchBlocker(viewState: Int) {
        super.toggleTouchBlocker(viewState)
    }

    /**
     * Only OPEN_CUSTOM_VIEW whose custom view is the string "PageBrowser" is consumed here and
     * returns true; all other actions, PAGE_VIEWED included after its fetch starts, still reach
     * the base handler.
     */
    override fun handleActionFromDelegate(action: Action?): Boolean {
        try {
            when (action?.getName()) {
                ActionName.OPEN_CUSTOM_VIEW -> {
                    val params = action?.getParams()
                    if (params != null && params.containsKey(ActionParam.CUSTOM_VIEW)) {
                        val viewTag = params.get(ActionParam.CUSTOM_VIEW)
                        if (viewTag is String && !TextUtils.isEmpty(viewTag)) {
                            if (viewTag == "PageBrowser") {
                                showMyContentBrowser("PageBrowser")
                                return true
                            }
                        }
                    }
                }
                ActionName.PAGE_VIEWED -> {
                    // The page comes from the bookmark reader, so this does nothing while no
                    // template page is available or the page has no edition guid.
                    val mPage = mBookmarkReader?.getTemplatePage()
                    if (mPage != null) {
                        val editionGuid = mPage.getEditionGuid()
                        if (editionGuid != null) {
                            val config = ContentOptions()
                            config.displayType = "template"
                            // Load the edition of the viewed page and make it the current edition
                            SdkHolder.sdkManager?.readerManager?.contentManager
                                    ?.fetchSection(editionGuid, config, object : IContentManager.IContentListener<IContent> {
                                        override fun deliverContent(content: IContent?) {
                                            onEditionLoaded(content as PageCollection?)
                                        }

                                        override fun failed(e: ContentException?) {

                                        }

                                        fun onEditionLoaded(pageCollection: PageCollection?) {
                                            // The safe cast leaves mCurrentEdition null when the
                                            // delivered content is not a ReaderEdition, and
                                            // addEditionParams then adds no parameters.
                                            mCurrentEdition = pageCollection as? ReaderEdition
                                        }
                                    })
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
        return super.handleActionFromDelegate(action)
    }

    /**
     * Prefers the edition held by the EditionBookmarksReader and falls back to the base edition
     * when the reader is of another type or returns null.
     */
    override fun getCurrentEdition(): PageCollection {
        val reader = mBookmarkReader as? EditionBookmarksReader
        if (reader != null) {
            val edition = reader.getCurrentEdition()
            if (edition != null) {
                return edition
            }
        }

        return super.getCurrentEdition()
    }

    /**
     * The bookmark reader's template page is used when there is one, and the base data otherwise;
     * on an exception the error is reported and null is returned.
     */
    override fun getTTsData(): TtsArticleData? {
        try {
            val page = mBookmarkReader?.getTemplatePage()
            if (page != null) {
                return extractTTSDataFromTemplatePage(page)
            }
            return super.getTTsData()
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))

            return null
        }
    }

    /**
     * If a page browser fragment is already in its container, as after the activity is recreated,
     * only the visibility flag and touch blocker are restored instead of adding it again.
     */
    override fun restorePageBrowserState() {
        val fragment = supportFragmentManager.findFragmentById(ViewIds2.activity_pageBrowser_container)
        if (fragment is IPageBrowserFragment) {
            isPageBrowserVisible = true
            toggleTouchBlocker(View.VISIBLE)
        } else {
            super.restorePageBrowserState()
        }
    }
}
