/*
 * Hosts a template page browser as a child fragment and lets the user switch between an edition's
 * section pages (type 0) and its articles (type 1). The setters can be called before the view
 * exists, because they only store values in fields. doPostOnCreateView then applies them through
 * applyViewVisibility, which marks the fragment initialized and shows the initial type. showType
 * reuses the existing child browser or creates one with addPageBrowser, and populateFragment gives
 * it the flattened page list. Only the edition guid, initial type and start page are saved across
 * recreation, and setupViews reloads the edition from that guid.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.sollario.configlib.model.StyleSettings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.fragment.BaseFragment
import unnamed.LayoutIds6
import unnamed.SdkHolder
import unnamed.ViewIds2

/**
 * Open so that subclasses can override configurePageBrowser and applyTextColors to change the
 * child browser setup and the button colouring.
 */
open class TemplatePageBrowserContainerFragment : BaseFragment() {

    private var headerView: View? = null
    private var closeButton: View? = null
    private var titleView: View? = null
    private var pagesButton: TextView? = null
    private var articlesButton: TextView? = null

    private var pageBrowser: TemplatePageBrowserFragment? = null
    private var edition: TemplateEdition? = null
    private var style: StyleSettings? = null
    /**
     * -1 matches neither type 0 nor type 1, so the first showType call for either type never
     * returns early.
     */
    private var currentType = -1
    private var startPage = 0
    private var initialType = 0
    private var headerVisible = true
    private var closeVisible = true
    private var titleVisible = true
    /**
     * Set only by applyViewVisibility. While it is false, setEdition stores the edition without
     * refreshing the child browser.
     */
    private var initialized = false

    // Factory for creating page browser fragments
    private var pageBrowserFactory: (() -> TemplatePageBrowserFragment)? = null

    // Edition guid for restoration from activity recreation
    private var editionGuid: String? = null

    /**
     * Keys for the values that onSaveInstanceState writes and onCreate reads back.
     */
    companion object {
        private const val ARG_EDITION_GUID = "container_edition_guid"
        private const val ARG_INITIAL_TYPE = "container_initial_type"
        private const val ARG_START_PAGE = "container_start_page"
    }

    fun setInitialType(type: Int) {
        initialType = type
    }

    fun setPageBrowserFactory(factory: () -> TemplatePageBrowserFragment) {
        pageBrowserFactory = factory
    }

    /**
     * Resetting currentType to -1 gets past showType's same-type check, so the new edition's pages
     * load even when the shown type has not changed.
     */
    fun setEdition(edition: TemplateEdition?) {
        this.edition = edition
        // Only refresh if already initialized (view is ready)
        // If not initialized yet, doPostOnCreateView() will handle it
        if (initialized) {
            currentType = -1
            showType(initialType)
        }
    }

    /**
     * The flag is kept as well as applied, because applyViewVisibility applies it again once the
     * view is bound; this lets calls made before view creation still take effect.
     */
    fun setCloseVisible(visible: Boolean) {
        closeVisible = visible
        closeButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
        headerView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleVisible(visible: Boolean) {
        titleVisible = visible
        titleView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Passed as arg_pagenum to a newly added browser. populateFragment also uses it when the type
     * being shown equals initialType.
     */
    fun setStartPage(startPage: Int) {
        this.startPage = startPage
    }

    fun setStyle(style: StyleSettings?) {
        this.style = style
    }

    /**
     * Calling again with the type already shown does nothing. currentType is updated before
     * applyTextColors because that method chooses the colours by reading currentType.
     */
    fun showType(type: Int) {
        try {
            if (currentType == type) return
            currentType = type

            applyTextColors()

            // The browser is looked up first in the field, then in the child fragment manager by
            // container id, which covers a child that exists while the field is null. A browser
            // found this way is stored and configured once.
            val nullCheckedBrowser = pageBrowser
                ?: (childFragmentManager.findFragmentById(ViewIds2.pageBrowser_internal_container) as? TemplatePageBrowserFragment)?.also {
                    pageBrowser = it
                    configurePageBrowser(it)
                }
            if (nullCheckedBrowser != null) {
                populateFragment(nullCheckedBrowser, type)
            } else {
                addPageBrowser(type)
            }
        } catch(excep : Exception){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
        }
    }

    /**
     * Applies fixed display options, hands over the edition and applies the reader page browser
     * style from the SDK config. Any Throwable is reported instead of thrown.
     */
    open fun configurePageBrowser(browser: TemplatePageBrowserFragment) {
        try {
            browser.setShowDividers(false)
            browser.setShowTopTitle(false)
            browser.setSkipButtonsEnabled(true)
            browser.setApplyTopMargin(false)
            browser.setApplyItemDecoration(true)
            browser.updateHeadlineResize(false)
            browser.updateShowPageTitles(false)
            browser.setShowPageNumbers(true)
            browser.setSavedEdition(edition)

            // Apply page browser style settings from config
            val pageBrowserStyle = SdkHolder.sdkManager?.configModel?.styling?.reader?.pageBrowser
            browser.applyStyleSettings(pageBrowserStyle)
        } catch(excep : Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
        }
    }

    /**
     * Uses the factory when one is set and otherwise a plain TemplatePageBrowserFragment. The
     * browser is configured and filled before it is added to the container.
     */
    fun addPageBrowser(type: Int) {
        // Use factory if provided, otherwise use default TemplatePageBrowserFragment
        val browser = pageBrowserFactory?.invoke() ?: TemplatePageBrowserFragment()
        // The browser takes this fragment's arguments bundle, or a new one, and then receives the
        // manual-load flag, the start page and the edition guid.
        browser.arguments = arguments ?: Bundle()
        browser.arguments?.apply {
            putBoolean("arg_manual_load", true)
            putInt("arg_pagenum", startPage)
            putString("arg_edition_id", edition?.editionGuid)
        }

        browser.setShowClose(false)
        browser.setShowTopTitle(false)

        configurePageBrowser(browser)
        // pageBrowser is still unassigned here, so populateFragment sets no start page on a first
        // add; the page is carried by arg_pagenum instead.
        populateFragment(browser, type)

        this.pageBrowser = browser
        // commit() schedules the add, so the child is attached later and not during this call.
        childFragmentManager
            .beginTransaction()
            .add(ViewIds2.pageBrowser_internal_container, browser)
            .commit()
    }

    /**
     * Flattens every spread's page list into one list. For example, type 0 with spreads of 2 and 3
     * pages gives 5 entries. A spread with null pages adds nothing, filterIsInstance on the
     * nullable type keeps null entries, and any other type gives an empty list.
     */
    fun populateFragment(browser: TemplatePageBrowserFragment, type: Int) {
        // Type 0 shows the section pages, type 1 the articles
        val pages = when (type) {
            0 ->
                edition?.sectionPages?.flatMap { spread ->
                    spread.pages?.filterIsInstance<IBrowsable?>() ?: emptyList()
                }
            1 ->
                edition?.articles?.flatMap { spread ->
                    spread.pages?.filterIsInstance<IBrowsable?>() ?: emptyList()
                }
            else -> null
        } ?: emptyList()

        browser.apply {
            setPages(pages)
            // Sections are built from the same flattened list, so section start pages index into
            // these pages.
            setSections(TemplatePageBrowserFragment.buildSectionsFromPages(edition as? TemplateEdition, pages))
            updateCurrentBrowserType(type)
            loadContent()

            // Set start page after loading
            if (this@TemplatePageBrowserContainerFragment.initialType != type) {
                val tab = this@TemplatePageBrowserContainerFragment.pageBrowser?.selectedTab
                if (tab != null) {
                    val section = sections?.firstOrNull { t -> t.name.equals(tab.text.toString(), true) }
                    if (section != null) {
                        this.startPage = section.startPage
                    }
                }
            } else if (this@TemplatePageBrowserContainerFragment.pageBrowser != null) {
                // Inside apply, the bare startPage is the browser's own field, so the container's
                // value is named explicitly.
                this.startPage = this@TemplatePageBrowserContainerFragment.startPage
            }
        }
    }

    /**
     * The selected button gets the brand background, or reader_text_primary in dark mode, plus
     * dark text; the other button gets reader_secondary with primary text. Any other currentType,
     * such as -1, leaves the colours untouched.
     */
    open fun applyTextColors() {
        try {
            val darkMode = SdkHolder.sdkManager?.readerManager?.isDarkMode ?: false
            val stylingManager = SdkHolder.sdkManager?.readerManager?.stylingManager

            when (currentType) {
                0 -> {
                    if (!darkMode) {
                        stylingManager?.setViewBackgroundColor(pagesButton, "brand")
                    }else{
                        stylingManager?.setViewBackgroundColor(pagesButton, "reader_text_primary")
                    }
                    stylingManager?.setTextColor2(pagesButton, "reader_text_primary_dark")
                    stylingManager?.setViewBackgroundColor(articlesButton, "reader_secondary")
                    stylingManager?.setTextColor2(articlesButton, "reader_text_primary")
                }
                1 -> {
                    stylingManager?.setViewBackgroundColor(pagesButton, "reader_secondary")
                    stylingManager?.setTextColor2(pagesButton, "reader_text_primary")

                    if (!darkMode) {
                        stylingManager?.setViewBackgroundColor(articlesButton, "brand")
                    }else{
                        stylingManager?.setViewBackgroundColor(articlesButton, "reader_text_primary")
                    }

                    stylingManager?.setTextColor2(articlesButton, "reader_text_primary_dark")
                }
            }
        } catch(excep : Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
        }
    }

    /**
     * Only the guid, initial type and start page come back here. The edition object itself is
     * resolved later, in setupViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore state from savedInstanceState if available
        savedInstanceState?.let {
            editionGuid = it.getString(ARG_EDITION_GUID)
            initialType = it.getInt(ARG_INITIAL_TYPE, 0)
            startPage = it.getInt(ARG_START_PAGE, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save edition guid for restoration after activity recreation
        edition?.editionGuid?.let { outState.putString(ARG_EDITION_GUID, it) }
        outState.putInt(ARG_INITIAL_TYPE, initialType)
        outState.putInt(ARG_START_PAGE, startPage)
    }

    override fun setupArguments(arguments: Bundle?) {
        super.setupArguments(arguments)
    }

    override fun setupComponents() {
        super.setupComponents()
    }

    /**
     * The edition is reloaded before super.setupViews. If the reload fails, the method returns
     * early, skipping the base setup and the view binding, and posts a back-stack pop to run after
     * the current pass, guarded by usable().
     */
    override fun setupViews(rootView: View?) {
        // First ensure we have an edition - load from guid if activity was recreated
        if (!editionGuid.isNullOrEmpty() && edition == null) {
            if (!loadEditionFromGuid()) {
                // Failed to load edition, pop this fragment
                mRootView?.post {
                    try {
                        if (usable()) {
                            parentFragmentManager.popBackStack()
                        }
                    } catch(excep : Throwable){
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
                    }
                }
                return
            }
        }

        super.setupViews(rootView)

        try {
            headerView = rootView?.findViewById(ViewIds2.pageBrowser_header)
            closeButton = rootView?.findViewById(ViewIds2.pageBrowser_close)
            pagesButton = rootView?.findViewById(ViewIds2.pageBrowser_pagesBtn)
            articlesButton = rootView?.findViewById(ViewIds2.pageBrowser_articlesBtn)
            titleView = rootView?.findViewById(ViewIds2.pageBrowser_title)

            closeButton?.setOnClickListener {
                try {
                    if(usable()) {
                        parentFragmentManager.popBackStack()
                    }
                } catch(excep : Exception){
                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
                }
            }

            // Check if edition has both main pages and articles
            val hasMainPages = edition?.sectionPages?.isNotEmpty() == true
            // hasArticles also requires main pages, so both buttons are hidden unless sections and
            // articles are both non-empty. For example, with pages but no articles, only the
            // initial type can be shown.
            val hasArticles = hasMainPages && edition?.articles?.isNotEmpty() == true

            if (!hasMainPages || !hasArticles) {
                // Hide both buttons if either collection is empty
                pagesButton?.visibility = View.GONE
                articlesButton?.visibility = View.GONE
            } else {
                // Both collections have content, enable button clicks
                pagesButton?.setOnClickListener { showType(0) }
                articlesButton?.setOnClickListener { showType(1) }

                applyTextColors()
            }
        }catch(excep : Exception){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
        }
    }

    /**
     * Returns true only when a cached edition is found for the saved guid; in that case it also
     * sets style from the reader page browser config. An empty guid, a cache miss or a thrown
     * error all give false.
     */
    fun loadEditionFromGuid(): Boolean {
        try {
            val guid = editionGuid
            if (guid.isNullOrEmpty()) {
                return false
            }

            val cachedEdition = TemplatePageBrowserFragment.findTemplateEdition(guid)
            if (cachedEdition != null) {
                edition = cachedEdition
                // Also restore the style
                style = SdkHolder.sdkManager?.configModel?.styling?.reader?.pageBrowser
                return true
            }
        } catch(excep : Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
        }

        return false
    }

    /**
     * initialized is set before showType so that setEdition calls made after this point refresh
     * the browser.
     */
    private fun applyViewVisibility() {
        try{
            initialized = true
            showType(initialType)

            headerView?.visibility = if (headerVisible) View.VISIBLE else View.GONE
            closeButton?.visibility = if (closeVisible) View.VISIBLE else View.GONE
            titleView?.visibility = if (titleVisible) View.VISIBLE else View.GONE
        }catch(excep : Exception){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, excep))
        }
    }

    override fun getLayout(): Int {
        return LayoutIds6.fragment_template_pagebrowser_container
    }

    /**
     * With no edition yet, initialized stays false and nothing is shown.
     */
    override fun doPostOnCreateView(postInit: Boolean) {
        super.doPostOnCreateView(postInit)

        // If an edition is already set, show it and apply visibility
        if (edition != null) {
            applyViewVisibility()
        }
    }

}
