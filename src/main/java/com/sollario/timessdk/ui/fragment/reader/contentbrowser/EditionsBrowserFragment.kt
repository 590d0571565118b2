/*
 * Shows the published editions as a carousel of page cards, each with its pullouts nested beneath
 * it, and turns a tap on a card into a reader action. loadEdition fills pages from the SDK's
 * flattened edition list, and onUpdateControls routes through loadPages to loadContent, which
 * builds PageBrowserPage items and hands them to the carousel. buildPreviouslyOpenedMap reads the
 * "previouslyOpened" shared preferences to group already opened items by carousel position.
 * Styling flows from the config model through applyStyle into the carousel and the content
 * container. setupViews must run before loadContent, because it binds the container and spinner
 * that the loading steps use.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.tabs.TabLayout
import com.sollario.configlib.model.StyleSettings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import com.sollario.timessdk.ui.widget.carousel.TemplateEditionCarouselView
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern
import unnamed.LayoutIds6
import unnamed.ReaderUtils
import unnamed.SdkHolder
import unnamed.ViewIds
import unnamed.ViewIds2

open class EditionsBrowserFragment : PageBrowserFragment<IBrowsable>() {

    interface EditionBrowserClickHandler

    private var clickHandler: EditionBrowserClickHandler? = null
    private var contentContainer: ViewGroup? = null
    private var loadingSpinner: View? = null
    private var parentPageId: String? = null
    private var pendingAction: Runnable? = null
    private var editionStyle: StyleSettings? = null
    private var applyHeadlineResize = false
    private var showEditions = true

    fun setHeadlineResize(apply: Boolean){
        setHeadlineResizeFlag(apply)
        // Does nothing unless the carousel exists and is a TemplateCarouselView; the flag is
        // stored first, so loadContent can reapply it to a carousel created later.
        imageCarousel?.apply {
            val templateCarouselView = this@apply as? TemplateCarouselView
            templateCarouselView?.setApplyHeadlineResize(isApplyHeadlineResize)
        }
    }

    open val isApplyHeadlineResize: Boolean
        get() = applyHeadlineResize

    fun setClickHandler(handler: EditionBrowserClickHandler?) {
        assignClickHandler(handler)
    }

    /**
     * Returns the content container
     * @return
     */
    open fun getContentContainer(): ViewGroup?{
        return contentContainer
    }

    /**
     * Handles when a page has been selected
     * @param position
     * @param data
     */
    override fun onPageChanged(position: Int, data: IBrowsable?) {

    }

    /**
     * Finds the Tab for a specified data model
     * @param data
     */
    override fun findTabFor(data: IBrowsable?):TabLayout.Tab?{
        return null
    }

    /* Loading spinner that is hidden once the content has loaded */
    open fun getLoadingSpinner(): View?{
        return loadingSpinner
    }

    override fun onSectionTabSelected(tab: TabLayout.Tab?) {}

    open fun getParentPageId(): String? {return parentPageId}

    open fun getEditionStyle(): StyleSettings? {return editionStyle}

    override fun getLayout(): Int { return LayoutIds6.fragment_browser_editions }

    /**
     * Stores the style for later loads, pushes it into a TemplateCarouselView carousel, and sets
     * the container background through the reader styling manager.
     */
    fun applyStyle(styleSettings: StyleSettings?) {
        setEditionStyle(styleSettings)
        //Apply style to the TemplateCarouselView
        imageCarousel?.let {
            val editionCarouselView = it as? TemplateCarouselView
            if (editionCarouselView != null) {
                    editionCarouselView.setStyle(styleSettings)
                }
            }

        //Apply background to the content container
        val container = getContentContainer()
        if (container != null) {
            // Integer.MAX_VALUE stays as the colour when there is no style, the colour string is
            // empty, or Color.parseColor throws; the parse error is swallowed.
            var color = Integer.MAX_VALUE
            if (styleSettings != null && styleSettings.backgroundColor != null) {
                try {
                    if (!styleSettings.backgroundColor!!.isEmpty()) {
                        color = Color.parseColor(styleSettings.backgroundColor)
                    }
                } catch (ignored: Throwable) {
                }
            }
            val stylingManager = ReaderManagerHolder.readerManager.stylingManager
            stylingManager?.setViewBackground(container, "reader_pagebrowser_bg", color)
        }
    }

    /**
     * Loads the published editions and the saved edition
     */
    override fun loadEdition() {
        try {
            val manager = SdkHolder.sdkManager
            // Only a non-empty flattened list replaces pages, so an empty or missing result keeps
            // whatever pages already held.
            val editions: List<PublishedEdition>? = manager?.publishedEditionsManager?.getPublishedEditions()?.getFlattenedList()
            if (editions != null && !editions.isEmpty()) {
                setPages(editions)
            }

            // The saved edition is looked up with a null guid and applied only when one is found.
            val savedEdition = getSavedEditionByGuid(null)
            if (savedEdition != null) {
                setSavedEdition(savedEdition)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    override fun onUpdateControls() {
        // loadPages ignores its argument and only checks that pages is non-null before calling
        // loadContent.
        loadPages(pages)
    }

    override fun onPrepareContent() {
        try {
            val manager = SdkHolder.sdkManager
            // The edition browser style is applied only when every step of the config chain is
            // present.
            val styleSettings: StyleSettings? = manager?.configModel?.styling?.reader?.editionBrowser

            if (styleSettings != null) {
                applyStyle(styleSettings)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

     override fun loadContent() {
        try {
                // Without pages or a carousel there is nothing to build, so the spinner stays
                // visible.
                if (pages == null || imageCarousel == null) {
                    return
                }
                val spinner = getLoadingSpinner()
                if (spinner != null) {
                    // Hiding is posted to the spinner's message queue, and getLoadingSpinner is
                    // read again when the runnable runs.
                    spinner.post {
                        getLoadingSpinner()?.visibility = View.GONE
                    }
                }

                imageCarousel?.setUsePageDisplayName(true)
                imageCarousel?.let {
                    val carouselView = it as? TemplateCarouselView
                    carouselView?.setStyle(getEditionStyle())
                }
                imageCarousel?.let {
                    val carouselView = it as? TemplateCarouselView
                    // Reapplies on each load whatever setHeadlineResize last set.
                    carouselView?.setApplyHeadlineResize(isApplyHeadlineResize)
                }
                imageCarousel?.let {
                    val carouselView = it as? TemplateCarouselView
                    carouselView?.setShowPageTitles(true)
                }
                // Each edition becomes one top-level card whose position is its index in pages.
                val children = pages!!.size
                val pageList = ArrayList<PageBrowserPage>(children)
                if (sections != null) {
                    // sections is emptied or created here but not filled by this method.
                    sections!!.clear()
                } else {
                    sections = ArrayList<ReaderSection>()
                }

                // Built before the loop so that pullouts found in preferences can be appended to
                // the group of their edition.
                val previouslyOpened = buildPreviouslyOpenedMap()
                val prefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)

                for (i in 0 until children) {
                    val pageBase = pages!![i]

                    val page = PageBrowserPage()
                    page.pageId = pageBase.id
                    val manager = SdkHolder.sdkManager
                    page.subtitle = manager?.formatTimeStampToShortDate(pageBase.date)
                    page.name = pageBase.name
                    page.displayName = pageBase.name
                    page.imageUrl = pageBase.image
                    page.isEncrypted = pageBase.isEncrypted
                    page.position = i

                    pageList.add(page)

                    if (pageBase is TemplateEdition) {
                        val templatePullouts = pageBase.getTemplatePullouts()
                        if (templatePullouts != null) {
                            val templatePulloutCount = templatePullouts.size
                            if (templatePulloutCount > 0) {
                                page.pullouts = ArrayList()

                                for (p in 0 until templatePulloutCount) {
                                    val pullout = templatePullouts[p]
                                    if (pullout != null) {
                                        val childPage = PageBrowserPage()
                                        childPage.pageId = pullout.editionGuid
                                        childPage.sectionId = pullout.sectionid
                                        childPage.subtitle = pullout.name
                                        childPage.name = pullout.name
                                        childPage.displayName = pullout.name
                                        childPage.imageUrl = pullout.thumbnail
                                        childPage.isEncrypted = pullout.isEncrypted
                                        // Pullout positions count on from the edition's index: an
                                        // edition at i = 2 with two pullouts gives them positions
                                        // 3 and 4.
                                        childPage.position = i + p + 1

                                        page.pullouts.add(childPage)

                                        //Add Pullout to previously opened map
                                        if (prefs != null && prefs.contains(ReaderUtils.combineKey(pullout.editionGuid, pullout.name))) {
                                            val previoslyOpenedPullouts: ArrayList<IBrowsable>? = previouslyOpened?.get(i)
                                            previoslyOpenedPullouts?.add(pullout)
                                        }
                                    }

                                }

                                // Trims the pullout list to the number actually added, since null
                                // pullouts are skipped.
                                page.pullouts?.trimToSize()
                            }
                        }
                    }
                }

                // The current page is set before the items are assigned, and scrolling is only
                // requested for a start page above zero.
                imageCarousel!!.setCurrentPage(startPage)
                imageCarousel!!.items = pageList
                if (imageCarousel is TemplateEditionCarouselView) {
                    (imageCarousel as TemplateEditionCarouselView).setPreviouslyOpened(previouslyOpened)
                    (imageCarousel as TemplateEditionCarouselView).setPulloutSection(getParentPageId())
                }
                // mRootView is asserted non-null, so a missing root view throws and is reported by
                // the catch below.
                mRootView!!.visibility = View.VISIBLE

                if (startPage > 0) {
                    imageCarousel!!.scrollToItem(startPage, false)
                }

                // Focus is moved one second later, and only if the carousel is still attached to
                // run the posted runnable.
                imageCarousel!!.postDelayed(Runnable { focusCurrentPage() }, 1000)
            } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Checks the preferences for previously opened IBrowsable items so that they can be tracked in the Carousel view
     * @return SparseArray of previouslyOpened objects <position, list>
     */
    open fun buildPreviouslyOpenedMap(): SparseArray<ArrayList<IBrowsable>>? {
        // Returns null when pages or the context is missing or any step throws, and an empty
        // SparseArray when no page id is a preference key.
        try {
            if (pages != null) {
                val prefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
                if (prefs != null) {
                    // Keeps the editions in the order they were found
                    val cached = LinkedHashMap<String, ArrayList<IBrowsable>>()
                    val indexes = ArrayList<Int>()
                    val previouslyOpened = SparseArray<ArrayList<IBrowsable>>()

                    for (i in 0 until pages!!.size) {
                        val editionBase = pages!![i]
                        if (prefs.contains(editionBase.id)) {
                            // A stored true keeps the whole id as the group key; a stored false
                            // takes the text before the first literal "{|}". If the stored value
                            // is not a boolean, getBoolean throws and the method returns null.
                            val editionGuid = if (prefs.getBoolean(editionBase.id, true)) editionBase.id else editionBase.id.split(Pattern.quote("{|}").toRegex(), 0)[0]
                            var previouslyOpenedList: ArrayList<IBrowsable>? = cached[editionGuid]
                            if (previouslyOpenedList == null) {
                                previouslyOpenedList = ArrayList()
                                // Only the first position of each group is recorded, and that
                                // position becomes the group's key in the result.
                                indexes.add(i)
                            }
                            previouslyOpenedList.add(editionBase)
                            cached[editionGuid] = previouslyOpenedList
                        }
                    }

                    var i = 0
                    // Example: ids "X{|}1" (false), "Y" (true), "X{|}2" (false) give cached X →
                    // [0, 2] and Y → [1], with indexes [0, 1], so the result is {0: [X{|}1,
                    // X{|}2], 1: [Y]}.
                    for (list in cached.entries) {
                        previouslyOpened.put(indexes[i++], list.value)
                    }

                    return previouslyOpened
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

        return null
    }

    override fun loadPages(content: List<*>?) {
        if(pages != null) {
            loadContent()
        }
    }

    /**
     * Focuses the current item so that the Accessibility talking is started from this point
     */
    private fun focusCurrentPage() {
        // startPage is used as an index among the carousel's current child views.
        val page = imageCarousel!!.getChildAt(startPage)
        if (page != null) {
            page.requestFocus()
            // Requests accessibility focus and also sends the focused event, so screen reading
            // starts from this card.
            page.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
            page.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }


    override fun onImageClicked(v: View?, position: Int) {
        try {
            val items = imageCarousel?.items
            if (items == null || items.size == 0) {
                return
            }

            // A non-negative position indexes the carousel items; otherwise the card is read from
            // the clicked view's tag_itemConfig tag.
            val item: PageBrowserPage? = if (position > -1) {
                items[position]
            } else {
                v?.getTag(ViewIds.tag_itemConfig) as? PageBrowserPage
            }
            if (item == null) {
                return
            }

            // Matches the card back to its source edition by id; pullout cards carry the pullout's
            // edition guid as their pageId.
            val clickedItem : IBrowsable? = pages.firstOrNull { it.id == item.pageId }

            // The pullout is chosen by matching sectionid against the card's sectionId, and stays
            // null when the edition is not a TemplateEdition or nothing matches.
            val pullout = if(clickedItem is TemplateEdition) { clickedItem.templatePullouts?.firstOrNull { it?.sectionid == item.sectionId } } else null

            val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName)
            val manager = SdkHolder.sdkManager
            manager?.readerManager?.actionManager?.addDefaultParams(action)
            // The action carries the edition object under CUSTOM_ACTION_NAME and the possibly null
            // pullout under PULLOUT.
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "SelectEdition")
            action.addParam(Action.ActionParam.CUSTOM_ACTION_NAME, clickedItem)
            action.addParam(Action.ActionParam.PULLOUT, pullout)

            ReaderManagerHolder.readerManager.actionManager.notify(action)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    override fun setupViews(root: View?) {
        // Set before the base setup runs, so it already holds GONE there and is the value that
        // onDestroy later publishes.
        hiddenVisibility = View.GONE

        super.setupViews(root)

        try {
            setContentContainer(root?.findViewById<View>(ViewIds2.pageBrowser_content) as ViewGroup?)
            val style = getEditionStyle()
            var color = Integer.MAX_VALUE
            if (style != null && style.backgroundColor != null) {
                // As in applyStyle, a bad colour string leaves Integer.MAX_VALUE as the colour.
                try {
                    // As in applyStyle, a bad colour string leaves Integer.MAX_VALUE as the
                    // colour.
                    color = if (!style.backgroundColor!!.isEmpty()) Color.parseColor(style.backgroundColor) else Int.MAX_VALUE
                } catch (ignored: Throwable) {
                }
            }

            setLoadingSpinner(root?.findViewById(ViewIds2.fragment_editions_loadingSpinner))
            ReaderManagerHolder.readerManager.stylingManager.setViewBackground(getContentContainer(), "reader_pagebrowser_bg", color)

            // Runs after the container and spinner are bound, so it can use them; it is not
            // cleared, so it runs again on each setupViews.
            pendingAction?.run()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    override fun hasEditionGuid(): Boolean {
        // True only when the flattened published edition list exists and has at least one entry.
        val hasEditionsGuid: Boolean = !SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions()?.getFlattenedList().isNullOrEmpty()

        return hasEditionsGuid
    }

    override fun setupArguments(arguments: Bundle?) {
        super.setupArguments(arguments)

        try {
            if (arguments != null) {
                // Each key is applied only when present, so a missing "arg_pagenum" keeps the
                // current startPage.
                if (arguments.containsKey("arg_pagenum")) {
                    startPage = arguments.getInt("arg_pagenum")
                }
                if (arguments.containsKey("arg_parent_page")) {
                    setParentPageId(arguments.getString("arg_parent_page"))
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // After the observer is removed, it publishes a ToggleEditionsVisibility action
            // carrying hiddenVisibility and the current edition's guid.
            ReaderManagerHolder.readerManager.actionManager.removeObserver(this)

            //Publish toggle editions visibility action
            val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName)
            val manager = SdkHolder.sdkManager
            manager?.readerManager?.actionManager?.addDefaultParams(action)

            action.addParam(Action.ActionParam.VISIBILITY, hiddenVisibility)
            action.addParam(Action.ActionParam.EDITION_GUID, edition.editionGuid)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "ToggleEditionsVisibility")

            ReaderManagerHolder.readerManager.actionManager.notify(action)
        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    open fun setEditionStyle(style: StyleSettings?) {this.editionStyle = style}

    open fun setLoadingSpinner(spinner: View?) {this.loadingSpinner = spinner}

    open fun setParentPageId(s: String?) {this.parentPageId = s}

    open fun setContentContainer(container: ViewGroup?) {this.contentContainer = container}

    /**
     * The runnable is invoked from setupViews once the views exist.
     */
    fun setPendingAction(action: Runnable?) {this.pendingAction = action}

    open fun setHeadlineResizeFlag(apply: Boolean) {this.applyHeadlineResize = apply}

    open fun assignClickHandler(handler: EditionBrowserClickHandler?) {this.clickHandler = handler}

}
