/*
 * Fills an edition carousel from the fragment's pages and turns taps on it into an open-edition
 * action. loadContent maps each IBrowsable page to a PageBrowserPage and nests one child
 * PageBrowserPage for each pullout of a PublishedEdition. It also fills pulloutHash with the
 * pullouts whose combined key is present in the "previouslyOpened" shared preferences.
 * onImageClicked maps a tapped PageBrowserPage back to its source page by id and to a pullout by
 * section id, then sends an OPEN_CUSTOM_VIEW action. loadContent posts the companion helpers onto
 * views to hide the spinner, scroll to startPage and move focus after the items are set.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.ui.widget.carousel.TemplateCarouselView
import com.sollario.timessdk.ui.widget.carousel.TemplateEditionCarouselView

import unnamed.ViewIds
import unnamed.ReaderUtils
import unnamed.SdkHolder

open class PublishedEditionsBrowserFragment : EditionsBrowserFragment() {

    /**
     * Runs only when both imageCarousel and pages are non-null; otherwise nothing changes. Any
     * Throwable is reported as a ContentException and swallowed, including a ClassCastException
     * from a page that is not IBrowsable, so the carousel items may stay unset.
     */
    override fun loadContent() {
        try {
            val browser = imageCarousel
            val pages = this.pages
            if (pages != null && browser != null) {
                val loadingSpinner = getLoadingSpinner()
                if (loadingSpinner != null) {
                    // Posting defers hiding the spinner to the view's message queue instead of
                    // hiding it inside this call.
                    loadingSpinner.post { hideView(this@PublishedEditionsBrowserFragment) }
                }

                // Display names are always used, but style, headline resize and page titles are
                // applied only when the carousel is a TemplateCarouselView.
                browser.setUsePageDisplayName(true)
                (browser as? TemplateCarouselView)?.let { it.setStyle(getEditionStyle()) }
                (browser as? TemplateCarouselView)?.let { it.setApplyHeadlineResize(false) }
                (browser as? TemplateCarouselView)?.let { it.setShowPageTitles(true) }

                val mPageBrowserPages = ArrayList<PageBrowserPage>(pages.size)

                // sections is reset to an empty list on each load, and this method adds nothing to
                // it.
                if (sections != null) {
                    sections.clear()
                } else {
                    sections = ArrayList<ReaderSection>()
                }

                // Pullouts recorded as previously opened are collected per edition index
                val pulloutHash = buildPreviouslyOpenedMap()
                // Null when the fragment has no context, and then no pullout is added to
                // pulloutHash.
                val previously_opened_prefs = context?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)

                var pageBrowserPage: PageBrowserPage
                var pageTemplate: IBrowsable
                var pulloutPages: ArrayList<TemplatePullout>? = null
                var pageNumber: Int = 0
                var pullout: PageBrowserPage
                val noPages = pages.size
                for (i in 0..<noPages) {
                    // The cast throws for a page that is not IBrowsable, which ends the whole load
                    // through the catch below.
                    pageTemplate = pages.get(i) as IBrowsable
                    pageBrowserPage = PageBrowserPage()
                    pageBrowserPage.pageId = pageTemplate.getId()

                    val sdkManager = SdkHolder.sdkManager
                    // The subtitle stays null when SdkHolder has no sdkManager.
                    pageBrowserPage.subtitle = sdkManager?.formatTimeStampToShortDate(pageTemplate.date)

                    pageBrowserPage.name = pageTemplate.name
                    pageBrowserPage.displayName = pageTemplate.name
                    pageBrowserPage.imageUrl = pageTemplate.image
                    pageBrowserPage.isEncrypted = pageTemplate.isEncrypted
                    pageBrowserPage.position = i
                    mPageBrowserPages.add(pageBrowserPage)

                    // Only PublishedEdition pages get child entries; a null or empty pullouts list
                    // leaves pageBrowserPage.pullouts unset.
                    if (pageTemplate is PublishedEdition) {
                        val edition = pageTemplate
                        val pulloutSrc = edition.pullouts
                        if (pulloutSrc != null) {
                            val pulloutCount = pulloutSrc.size

                            if (pulloutCount > 0) {
                                pageBrowserPage.pullouts = ArrayList<PageBrowserPage>()
                                for (j in 0..<pulloutCount) {
                                    val pulloutloopTemplate = pulloutSrc.get(j)

                                    // Null entries are skipped but still advance j, so the later
                                    // pullouts keep their j-based position.
                                    if (pulloutloopTemplate != null) {
                                        pullout = PageBrowserPage()
                                        // onImageClicked matches pageId against page ids and
                                        // sectionId against pullout section ids, so both must be
                                        // filled here.
                                        pullout.pageId = pulloutloopTemplate.getEditionGuid()
                                        pullout.sectionId = pulloutloopTemplate.getSectionid()
                                        pullout.subtitle = pulloutloopTemplate.getName()
                                        pullout.name = pulloutloopTemplate.getName()
                                        pullout.displayName = pulloutloopTemplate.getName()
                                        pullout.imageUrl = pulloutloopTemplate.getThumbnail()
                                        pullout.isEncrypted = pulloutloopTemplate.isEncrypted()
                                        // Positions count from the parent's index: for page i = 2,
                                        // pullouts j = 0 and j = 1 get positions 3 and 4.
                                        pageNumber = i + j + 1
                                        pullout.position = pageNumber
                                        pageBrowserPage.pullouts.add(pullout)

                                        if (previously_opened_prefs != null) {
                                            // A pullout counts as previously opened when the
                                            // preferences contain the key that
                                            // ReaderUtils.combineKey builds from its edition guid
                                            // and name; only presence is checked, not the stored
                                            // value.
                                            if (previously_opened_prefs.contains(ReaderUtils.combineKey(pulloutloopTemplate.getEditionGuid(), pulloutloopTemplate.getName()))) {
                                                if (pulloutHash != null) {
                                                    // The list is looked up under page index i, and when
                                                    // pulloutHash holds none for i, nothing is added.
                                                    pulloutPages = pulloutHash.get(i) as ArrayList<TemplatePullout>?
                                                }
                                                if (pulloutPages != null) {
                                                    pulloutPages.add(pulloutloopTemplate)
                                                }
                                            }
                                        }
                                    }
                                }
                                pageBrowserPage.pullouts?.trimToSize()
                            }
                        }
                    }
                }
                mPageBrowserPages.trimToSize()
                // The current page is set from startPage before the items are supplied.
                browser.setCurrentPage(startPage)
                browser.setItems(mPageBrowserPages)
                (browser as? TemplateEditionCarouselView)?.let { tec ->
                    tec.setPreviouslyOpened(pulloutHash)
                    // Only a TemplateEditionCarouselView receives the previously opened map and
                    // the parent page id as its pullout section.
                    tec.setPulloutSection(getParentPageId())
                }

                mRootView.setVisibility(View.VISIBLE)
                // Scrolling is posted only for a non-zero start page, so it runs after setItems
                // has returned.
                if (startPage > 0) {
                    browser.post { scrollToCurrentPage(this@PublishedEditionsBrowserFragment) }
                }
                // Focus moves 1000 ms later whatever startPage is, through focusCurrentPage.
                browser.postDelayed({ focusCurrentPage(this@PublishedEditionsBrowserFragment) }, 1000)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * A position above -1 picks the carousel item directly; otherwise the view's tag under
     * ViewIds.tag_itemConfig is used, and anything that is not a PageBrowserPage produces no
     * action. Errors such as an out-of-range position are reported and swallowed.
     */
    override fun onImageClicked(v: View?, position: Int) {
        try {
            val browser = imageCarousel
            val pages = if (browser != null) browser.items else null
            if (pages != null && !pages.isEmpty()) {
                var best: Any? = null
                if (position > -1) {
                    best = pages.get(position)
                } else if (v != null) {
                    best = v.getTag(ViewIds.tag_itemConfig)
                    if ((best !is PageBrowserPage)) {
                        best = null
                    }
                }

                if (best is PageBrowserPage) {
                    var si: IBrowsable? = null
                    // Takes the first page whose id equals the tapped item's pageId; si stays null
                    // when none matches.
                    for (item in this.pages) {
                        val browsable = item as IBrowsable
                        if (browsable.id == best.pageId) {
                            si = browsable
                            break
                        }
                    }
                    var pt: TemplatePullout? = null
                    if (si is PublishedEdition) {
                        val pe = si as PublishedEdition?
                        if (pe!!.pullouts != null) {
                            for (pullout in pe.pullouts) {
                                // Takes the first pullout whose section id equals the item's
                                // sectionId; pt stays null otherwise, including when si is not a
                                // PublishedEdition.
                                if (pullout?.getSectionid() == best.sectionId) {
                                    pt = pullout
                                    break
                                }
                            }
                        }
                    }
                    val action = Action(Action.ActionName.OPEN_CUSTOM_VIEW, this@PublishedEditionsBrowserFragment.javaClass.getSimpleName())
                    val sdkManager = SdkHolder.sdkManager
                    // Default params are added only when the whole chain of sdkManager,
                    // readerManager and actionManager is non-null.
                    if (sdkManager != null) {
                        val readerManager = sdkManager.readerManager
                        if (readerManager != null) {
                            val actionManager = readerManager.getActionManager()
                            if (actionManager != null) {
                                actionManager.addDefaultParams(action)
                            }
                        }
                    }

                    action.addParam(Action.ActionParam.CUSTOM_VIEW, "SelectEdition")
                    // si and pt go into the action as they are, and either may be null.
                    action.addParam(Action.ActionParam.CUSTOM_ACTION_NAME, si)
                    action.addParam(Action.ActionParam.PULLOUT, pt)
                    // The action is sent through ReaderManagerHolder's action manager, not the one
                    // reached above.
                    ReaderManagerHolder.getReaderManager().getActionManager().notify(action)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this@PublishedEditionsBrowserFragment.javaClass.getSimpleName(), t))
        }
    }

    companion object {
        /**
         * Posted from loadContent; it does nothing when the fragment has no spinner.
         */
        fun hideView(fragment: PublishedEditionsBrowserFragment) {
            val loadingSpinner = fragment.getLoadingSpinner()
            if (loadingSpinner == null) {
                return
            }
            loadingSpinner.visibility = View.GONE
        }

        fun scrollToCurrentPage(fragment: PublishedEditionsBrowserFragment) {
            // Uses the same startPage that loadContent passed to setCurrentPage.
            fragment.imageCarousel.scrollToItem(fragment.startPage, false)
        }

        /**
         * Focuses the child view at the current page and moves accessibility focus to it.
         * It is called with a delay of 1s.
         */
        fun focusCurrentPage(fragment: PublishedEditionsBrowserFragment) {
            val browser = fragment.imageCarousel
            if (browser == null) {
                return
            }
            // The child at index startPage is taken as the current page's view; getChildAt returns
            // null for an index outside the children, and then nothing is focused.
            val view = browser.getChildAt(fragment.startPage)
            if (view != null) {
                view.requestFocus()
                // Besides input focus, accessibility focus is moved and announced with the
                // matching event, so accessibility services report the page.
                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
        }
    }
}
