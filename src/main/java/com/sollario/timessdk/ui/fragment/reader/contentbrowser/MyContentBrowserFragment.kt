/*
 * Shows the user's saved pages as one tab with a carousel. A tap either opens a page or drops its
 * bookmark. When controls update and no pages are held, fetchCollections loads the content lists
 * into pages and then requests editions for their edition guids. PageListCallback stores the
 * returned collections and calls loadContent. loadContent posts updatePagesView to the UI thread,
 * which rebuilds the tab, builds one carousel item per page (labelled with its collection's name)
 * and shows or hides the empty view. Most steps catch throwables and pass them to
 * ReaderManager.reportError instead of propagating them.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.threading.ThreadManager
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import java.util.Locale
import unnamed.ImageOptions
import unnamed.LayoutIds6
import unnamed.ListUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds
import unnamed.ViewIds2

open class MyContentBrowserFragment : TemplatePageBrowserFragment() {
    /**
     * Filled by PageListCallback.deliverContent and matched to pages by editionGuid. Until the
     * editions arrive it is null, so item edition names are null and toggleBookmark passes a null
     * collection.
     */
    open var collections: List<PageCollection>? = null
    open var noneAvailableView: TextView? = null
    open var progressBarText: TextView? = null

    /**
     * Styling is applied only when the whole config chain down to bookmarkBrowser is non-null;
     * otherwise nothing is changed.
     */
    override fun onPrepareContent() {
        try {
            SdkHolder.sdkManager?.configModel?.styling?.reader?.bookmarkBrowser?.apply {
                applyStyleSettings(this)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    //<editor-fold desc="TemplatePageBrowserFragment Override methods">
    override fun getLayout() = unnamed.LayoutIds6.fragment_browser_mycontent

    /**
     * super runs first so the base views exist before these lookups; any id not found in the
     * layout leaves its field null, and later uses go through safe calls.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            noneAvailableView = root?.findViewById(unnamed.ViewIds2.pageBrowser_noneAvailable)
            progressBar = root?.findViewById(unnamed.ViewIds2.progress_bar)
            progressBarText = root?.findViewById(unnamed.ViewIds2.progress_bar_text)
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun doPostOnCreateView(isInitialized: Boolean) {
        try {
            // Builds exactly one section starting at page 1. Uppercasing with Locale.ROOT keeps
            // the title independent of the device locale. super.doPostOnCreateView below still
            // runs if this block throws.
            sections = ArrayList<ReaderSection>()
            sections.add(ReaderSection().apply {
                startPage = 1
                name =
                    resources.getString(unnamed.StringResIds.browser_mycontent_articles)
                styleSettings?.toolbarConfig?.apply {
                    if (uppercaseText) {
                        name = name.uppercase(Locale.ROOT)
                    }
                }
            })
            (sections as ArrayList<ReaderSection?>).trimToSize()
            (imageCarousel as? TemplateCarouselView)?.apply {
                setStyle(this@MyContentBrowserFragment.styleSettings)
                setApplyHeadlineResize(this@MyContentBrowserFragment.applyHeadlineResize)
                setShowPageTitles(true)
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
        super.doPostOnCreateView(isInitialized)
    }

    /**
     * With a single section there is nothing to switch to.
     */
    override fun notifySectionSelected(section: ReaderSection) {
        // Ignore
    }

    /**
     * Returns true whenever the content manager can be reached; no particular guid is checked.
     */
    override fun hasEditionGuid(): Boolean {
        return SdkHolder.sdkManager?.readerManager?.contentManager != null
    }

    /**
     * For template pages, editionName comes from the first collection whose editionGuid matches,
     * and is null when none matches.
     */
    override fun buildPageBrowserPage2(page: IBrowsable?): PageBrowserPage? {
        return super.buildPageBrowserPage2(page)?.apply {
            if (page is TemplatePage) {
                section = page.section
                editionName = collections?.firstOrNull { col ->
                    col.editionGuid == page.editionGuid
                }?.name
            }
        }
    }

    /**
     * The update runs on the UI thread because it touches views; the static helper receives the
     * fragment explicitly.
     */
    override fun loadContent() {
        ThreadManager.getInstance().postToUi {
            updatePagesView(this)
        }
    }

    /**
     * The label has the form "<articles>: N <saved>", for example N = 3 when pages holds three
     * entries; a null pages list is rendered as the text "null" by the string template.
     */
    override fun styleTabView(tab: TabLayout.Tab?) {
        super.styleTabView(tab)
        try {
            val text = LayoutInflater.from(context).inflate(unnamed.LayoutIds6.item_custom_tab, null) as TextView
            text.text =
                "${resources.getString(unnamed.StringResIds.browser_mycontent_articles)}: ${pages?.size} ${
                    resources.getString(unnamed.StringResIds.browser_mycontent_articles_saved)
                }".let { title ->
                    styleSettings?.toolbarConfig?.let { toolbar ->
                        if (toolbar.uppercaseText) {
                            title.uppercase(Locale.ROOT)
                        } else {
                            title
                        }
                    } ?: title
                }
            text.typeface = primaryTypeface
            // If the font map has no title colour, parseColor throws, the catch reports it, and
            // the tab keeps no custom view because that assignment comes later.
            text.setTextColor(
                Color.parseColor(
                    styleSettings?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.color
                )
            )
            styleSettings?.fontMap?.get(TemplateConsts.TemplateFonts.FONT_TITLE)?.apply {
                text.textSize = size.toFloat()
            }
            tab?.customView = text
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * FIT_CENTER scales each image to fit entirely inside its view, keeping its aspect ratio.
     */
    override fun createImageOptions(): ImageOptions {
        return super.createImageOptions().apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Returns early while the fragment is unusable or before any pages exist.
     */
    override fun onImageClicked(view: View?, position: Int) {
        try {
            if (!usable() || pages == null) {
                return
            }
            // A position of -1 means the real index is read from the view's tag_metaPosition tag,
            // if it is an Int.
            val pos = when (position) {
                -1 -> view?.getTag(unnamed.ViewIds.tag_metaPosition) as? Int ?: position
                else -> position
            }
            // An out-of-range index throws here and is reported by the catch. Note that
            // onPageItemClicked still receives the original position, not pos.
            val page = pages?.get(pos)
            if (page != null) {
                onPageItemClicked(view, position, page)
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Content here comes from fetchCollections, not from an edition load.
     */
    override fun loadEdition() {
        // Ignore
    }

    override fun applyTabBackground(tab: TabLayout.Tab?) {
        // Ignore
    }

    /**
     * A null or empty page list triggers a full refetch; otherwise the view is rebuilt from the
     * pages already held.
     */
    override fun onUpdateControls() {
        if (pages.isNullOrEmpty()) {
            fetchCollections()
        } else {
            loadContent()
        }
    }

    /**
     * On BOOKMARK_REMOVED with a non-empty String PAGE_GUID, the first template page with that id
     * is removed and the view refreshed. super.handleAction is called afterwards in every case,
     * and its result is returned.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            if (action?.name == Action.ActionName.BOOKMARK_REMOVED &&
                action.params?.containsKey(Action.ActionParam.PAGE_GUID) == true) {
                action.params?.get(Action.ActionParam.PAGE_GUID)?.apply {
                    if (this is String && !TextUtils.isEmpty(this)) {
                        pages?.find { page ->
                            (page as? TemplatePage)?.id == this
                        }?.apply {
                            pages?.remove(this)
                            loadContent()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
        return super.handleAction(action)
    }
    //</editor-fold>

    private class PageListCallback(private val fragment: MyContentBrowserFragment) : IContentListListener<MutableList<out IContent?>> {
        /**
         * The view is still refreshed after a failure, so pages show without edition names.
         */
        override fun failed(exception: ContentException?) {
            exception?.let { ReaderManager.reportError(it) }
            fragment.loadContent()
        }

        /**
         * The list cast is unchecked; elements that are not PageCollection fail only when a
         * collection is read later.
         */
        override fun deliverContent(content: MutableList<out IContent?>?) {
            fragment.collections = content as List<PageCollection>?
            fragment.loadContent()
        }
    }

    companion object {
        /**
         * Tabs are rebuilt before the early return, so the tab label updates even when pages or
         * the carousel are null. With zero pages an empty list is still handed to the carousel,
         * clearing it.
         */
        private fun updatePagesView(fragment: MyContentBrowserFragment) {
            try {
                if (!fragment.usable()) {
                    return
                }
                if (fragment.sections != null) {
                    fragment.buildSectionTabs()
                    fragment.selectTabFor(null)
                }
                if (fragment.pages == null || fragment.imageCarousel == null) {
                    return
                }
                val size = fragment.pages?.size ?: 0
                val temp = ArrayList<PageBrowserPage?>(size)
                if (size > 0) {
                    // Visibility changes are posted to the empty view's queue and run after this
                    // pass; nothing is posted when the view is null.
                    fragment.noneAvailableView?.post { hideEmptyView(fragment) }
                    for (i in 0 until size) {
                        // buildPageBrowserPage2 may return null, so the carousel list can contain
                        // null entries.
                        temp.add(
                            fragment.buildPageBrowserPage2(fragment.pages?.get(i))
                        )
                    }
                    temp.trimToSize()
                } else {
                    fragment.noneAvailableView?.post { showEmptyView(fragment) }
                }
                fragment.imageCarousel.setItems(temp)
                fragment.imageCarousel.adapter?.notifyDataSetChanged()
            } catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ErrorType2.EXCEPTION,
                        fragment::class.java.simpleName,
                        t
                    )
                )
            }
        }

        private fun hideEmptyView(fragment: MyContentBrowserFragment) {
            fragment.noneAvailableView?.visibility = View.GONE
        }

        private fun showEmptyView(fragment: MyContentBrowserFragment) {
            fragment.noneAvailableView?.visibility = View.VISIBLE
        }
    }

    /**
     * forceRefresh is set only for this list fetch; the edition fetch below uses options without
     * it.
     */
    open fun fetchCollections() {
        try {
            val options = ContentOptions().apply {
                displayType = "template"
                forceRefresh = true
            }
            SdkHolder.sdkManager?.readerManager?.contentManager?.apply {
                fetchContentLists("", options, object : IContentListListener<MutableList<out IContent?>> {
                    // A failed list fetch is neither reported nor followed by loadContent, so the
                    // view stays as it was.
                    override fun failed(exception: ContentException?) {
                    }

                    override fun deliverContent(content: MutableList<out IContent?>?) {
                        try {
                            // An empty result is stored as null, so updatePagesView returns early
                            // and the next onUpdateControls fetches again.
                            setPages(if (content.isNullOrEmpty()) {
                                null
                            } else {
                                content
                            })
                            // A page that is not a BaseReaderPage throws a ClassCastException
                            // here, reported by the catch; guids is null when pages is null.
                            val guids = pages?.map { page ->
                                (page as BaseReaderPage).editionGuid
                            }
                            val defaultOptions = ContentOptions().apply {
                                displayType = "template"
                            }
                            // The callback holds the fragment and calls loadContent when editions
                            // arrive or fail.
                            fetchEditionsWithOptions(guids, null, PageListCallback(this@MyContentBrowserFragment), defaultOptions)
                        } catch (t: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    this.javaClass.simpleName,
                                    t
                                )
                            )
                        }
                    }
                })
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * A view without a tag_itemAction tag opens the page; a tagged view (the item's action
     * control) toggles its bookmark instead. Pages that are not TemplatePage are reported as
     * INVALID_PAGES.
     */
    open fun onPageItemClicked(view: View?, position: Int, page: IBrowsable) {
        try {
            if (page is TemplatePage) {
                toggleBookmark(view?.getTag(unnamed.ViewIds.tag_itemAction) == null, page)
            } else {
                ReaderManager.reportError(
                    ContentException(
                        ErrorType2.INVALID_PAGES,
                        this.javaClass.simpleName
                    )
                )
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Opening sends an OPEN_BOOKMARK action carrying the page and edition guids through the action
     * manager. Otherwise the page's collection is looked up by editionGuid and may be null.
     */
    open fun toggleBookmark(isBookmark: Boolean, page: IBrowsable) {
        try {
            if (isBookmark) {
                val action = Action(
                    Action.ActionName.OPEN_BOOKMARK, this::class.java.simpleName,
                    Action.ActionParam.PAGE_GUID, page.id
                ).apply {
                    addParam(Action.ActionParam.EDITION_GUID, page.editionGuid)
                }

                SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
            } else {
                val collection = collections?.firstOrNull { collection ->
                    collection.editionGuid == page.editionGuid
                }

                // Template pages go through toggleBookmark, and other types are removed by id.
                // Calls from onPageItemClicked always pass a TemplatePage.
                if (page is TemplatePage) {
                    SdkHolder.sdkManager?.readerManager?.bookmarkManager?.toggleBookmark(page, collection, true, null)
                } else {
                    SdkHolder.sdkManager?.readerManager?.bookmarkManager?.removeBookmark(page.id,
                        collection?.editionGuid, true, null)
                }
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    ex
                )
            )
        }
    }
}
