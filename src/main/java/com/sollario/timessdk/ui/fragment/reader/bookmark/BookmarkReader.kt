/*
 * Turns the template reader into a bookmarks viewer by sending the normal reader load to the
 * bookmark manager, whose answer arrives through a callback. While the request runs, the pager is
 * disabled and a loading action is broadcast. Success and failure both undo these. Throwables
 * raised inside these steps are caught and sent to ReaderManager.reportError instead of
 * propagating. Every action this reader sends carries the current page id.
 */
package com.sollario.timessdk.ui.fragment.reader.bookmark

import android.os.Bundle
import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PageSpreadList
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.ui.fragment.reader.TemplateReader

/**
 * Reader over the bookmarked template pages. loadBookmarks fills mContents (pages, or collections
 * whose pages are shown), loadContent lays them out one page per spread in the reader's pager and
 * opens the page named by the "currentpageid" argument.
 */
open class BookmarkReader : TemplateReader() {

    /**
     * The out projection lets the list hold any IContent subtype, and it also means items can be
     * read from it but not added.
     */
    open var mContents: MutableList<out IContent>? = null

    /**
     * Id of the page to open after the bookmarks are laid out; null skips the scroll.
     */
    open var mCurrentPageIdArg: String? = null

    open val pager: View?
        get() = mViewPager

    /**
     * Null when the page on screen is not a TemplatePage, instead of failing on a cast.
     */
    open val currentTemplatePage: TemplatePage?
        get() = currentPage as? TemplatePage

    open fun getTemplatePage(): TemplatePage? = currentTemplatePage

    open fun getContents(): MutableList<out IContent>? = mContents

    open fun setContents(contents: MutableList<out IContent>?) {
        mContents = contents
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        // If the bundle is null or the key is absent, the id stays null.
        mCurrentPageIdArg = args?.getString("currentpageid")
    }

    // The reader's load (loadReader -> loadCollection) fetches the bookmarks instead of an edition.
    override fun loadCollection() {
        loadBookmarks()
    }

    open fun loadBookmarks() {
        try {
            // The pager stays disabled until loadContent or the failed callback enables it again.
            setEnabled(false)
            showProgressBar()
            // The request's display type is set to "template", and the result is delivered through
            // the listener below.
            ReaderManagerHolder.getReaderManager().bookmarkManager.getAllBookmarks(ContentOptions().apply { displayType = "template" },
                    object : IContentManager.IContentListListener<MutableList<out IContent>> {
                        override fun deliverContent(contents: MutableList<out IContent>?) {
                            try {
                                // Stored first because loadContent reads the list back through
                                // getContents.
                                mContents = contents
                                loadContent()
                            } catch (e: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                            }
                        }

                        // loadContent is never reached on this path, so the pager and loading
                        // indicator are restored here.
                        override fun failed(e: ContentException?) {
                            ReaderManager.reportError(e)
                            setEnabled(true)
                            hideProgressBar()
                        }
                    })
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Shows the pages of mContents, a page as itself and a collection as its pages.
     */
    open fun loadContent() {
        try {
            val pages = ArrayList<BaseReaderPage>()
            // Flattens the bookmarks: for example, [page A, collection holding B and C] gives [A,
            // B, C]. Other content types are dropped, and so are the non-page items inside a
            // collection.
            getContents()?.forEach { content ->
                if (content is BaseReaderPage) {
                    pages.add(content)
                } else if (content is PageCollection) {
                    content.getPageList()?.filterIsInstance<BaseReaderPage>()?.let { pages.addAll(it) }
                }
            }
            // An empty TemplateEdition is used only when no collection is set; an existing one is
            // kept.
            if (mPageCollection == null) mPageCollection = TemplateEdition()
            loadPages(PageSpreadList(pages), false, false)
            // Posted to the pager, so the scroll runs on a later turn of the UI thread, after
            // loadPages has returned.
            mCurrentPageIdArg?.let { pageId -> mViewPager?.post { scrollToPageId(pageId) } }
            setEnabled(true)
            hideProgressBar()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    open fun scrollToPageId(pageId: String?) {
        // A null group list or an unknown id gives -1, and the position stays where it is.
        val index = mPageGroups?.indexOfId(pageId) ?: -1
        if (index > -1) goToIndex(index)
    }

    // Sent on BOOKMARK_INIT / BOOKMARKS_SHOW: the bookmarks are read again.
    open fun updateBookmarkState(action: Action) {
        loadBookmarks()
    }

    override fun addDefaultParams(action: Action?) {
        super.addDefaultParams(action)
        // Called after the superclass's params, so these are added on top of them.
        addActionParams(action)
    }

    /**
     * Params a bookmark reader adds to every action it sends; subclasses add edition details.
     */
    open fun addActionParams(action: Action?) {
        // A null action is skipped; when no page is shown, the value passed is null.
        action?.addParam(Action.ActionParam.PAGE_GUID, currentPage?.id)
    }

    open fun refreshCurrentFragment() {
        refreshCurrentPageFragment(this)
    }

    open fun setEnabled(enabled: Boolean) {
        mViewPager?.isEnabled = enabled
    }

    open fun showProgressBar() {
        notifyLoadingVisibility(View.VISIBLE)
    }

    open fun hideProgressBar() {
        notifyLoadingVisibility(View.GONE)
    }

    /**
     * Visibility is sent as an action, not set on a view, so whatever handles
     * LOADING_VISIBILITY_CHANGED shows or hides the indicator.
     */
    open fun notifyLoadingVisibility(visibility: Int) {
        ReaderManagerHolder.getReaderManager().actionManager
                .notify(Action(Action.ActionName.LOADING_VISIBILITY_CHANGED, javaClass.simpleName).apply { addParam(Action.ActionParam.VISIBILITY, visibility) })
    }
}
