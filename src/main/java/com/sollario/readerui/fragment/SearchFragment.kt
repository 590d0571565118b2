/*
 * Drives a search screen in the reader: it reads the query box, sends the search through one of
 * two paths, and shows the results in a paged list. When the reader manager has a search manager
 * and an account id is known, requests carry a category, page size, offset and app ids, and
 * scrolling near the end of the list fetches the next page. Otherwise an older path first loads
 * the edition summary and then asks the content manager for a flat result list. The query, tab,
 * publication and latest response are saved under a per-fragment key and restored after the views
 * are built. All visibility changes are posted to the views, so callbacks from any thread may call
 * them.
 */
package com.sollario.readerui.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.component.search.BaseSearchItem
import com.sollario.reader_sdk.component.search.ISearchManager
import com.sollario.reader_sdk.component.search.SearchArticleItem
import com.sollario.reader_sdk.component.search.SearchPageItem
import com.sollario.reader_sdk.component.search.SearchRequest
import com.sollario.reader_sdk.fragment.BaseFragment
import unnamed.NewsstandManager
import unnamed.R
import unnamed.SearchResponse
import unnamed.SearchResultsAdapter
import java.util.ArrayList

/**
 * Open class whose members can be overridden, so a subclass may replace the layout manager, the
 * brand colour or any of the result-handling steps.
 */
open class SearchFragment : BaseFragment() {
    /**
     * Page size sent with each request. When a response reports no total, a page that comes back
     * with at least this many results is taken to mean more may follow.
     */
    open var mPageLimit: Int = 50

    /**
     * Used only by the older search path, which loads the edition for this guid once, caches it in
     * mEdition and then skips that fetch on later searches.
     */
    open var mEditionGuid: String? = null
    open var mEdition: PageCollection? = null
    open var mLayoutManager: RecyclerView.LayoutManager? = null
    open var mSearchAdapter: SearchResultsAdapter? = null
    open var mQueryText: EditText? = null
    open var mSearchResults: RecyclerView? = null
    open var mLoadingSpinner: ProgressBar? = null
    /**
     * Callback for the older path's result list. It is built in setupLegacySearchListener and must
     * exist before doLegacySearch reaches fetchEditionList.
     */
    open var mSearchListener: IContentManager.IContentListListener<MutableList<SearchResult>>? = null
    open var mNoResultsContainer: ViewGroup? = null
    open var mCategoryTabs: TabLayout? = null
    open var mPublicationSpinner: TextView? = null
    open var mPublicationContainer: ViewGroup? = null
    open var mResultCountText: TextView? = null
    open var mSpanCount = 2
    var searchStateId: String? = null
    /**
     * Computed on first read and then cached, so a searchStateId set after that read is ignored.
     * With searchStateId "abc" the key is "search_abc". With no id, a parent tagged "home" and an
     * untagged fragment, it is "search_home_SearchFragment".
     */
    val searchStateKey: String
        get() {
            _searchStateKey?.let { return it }
            searchStateId?.let { return "search_$it".also { key -> _searchStateKey = key } }
            val parentName = parentFragment?.tag ?: parentFragment?.javaClass?.simpleName ?: ""
            val myName = tag ?: javaClass.simpleName
            return "search_${parentName}_$myName".also { _searchStateKey = it }
        }
    /**
     * Backing cache for searchStateKey. It stays null until the getter runs for the first time.
     */
    private var _searchStateKey: String? = null
    open var mSearchIcon: View? = null
    open var mSearchCloseIcon: View? = null
    open var mAccountId: String? = null
    /**
     * Paging state for the current query. mCurrentOffset is where the next page starts, mHasMore
     * allows loadMoreResults to run, and mIsLoadingMore blocks a second request while one is in
     * flight.
     */
    open var mCurrentQuery: String? = null
    open var mCurrentOffset: Int = 0
    open var mHasMore: Boolean = false
    open var mIsLoadingMore: Boolean = false
    open var mTotalResults: Int = 0
    open var mActionListener: IActionListener? = null
    /**
     * Becomes true once the user has searched or picked a tab or publication, or once a saved
     * state has been restored. onPause saves state only while it is true.
     */
    private var mHasActiveState: Boolean = false
    /**
     * True only while restorePreviousSearch selects the saved tab. During that time the tab
     * listener updates the category but neither saves state nor starts a search.
     */
    private var mIsRestoringState: Boolean = false
    open var mCurrentCategory: SearchRequest.SearchType = SearchRequest.SearchType.ALL
    /**
     * App ids sent with a request. When null, doNewSearch falls back to mAvailableAppIds.
     */
    open var mSelectedAppIds: List<String>? = null
    open var mAvailableAppIds: List<String>? = null
    open var mPublicationNames: List<String>? = null
    open var mSelectedPublicationPosition: Int = 0
    /**
     * Available app ids in spinner order. Spinner position 0 is the "all" entry, so position p
     * maps to index p - 1 in this list.
     */
    open var mPublicationAppIds: MutableList<String> = ArrayList()

    /**
     * Called only by ensureLayoutManager, and only when the list has no layout manager yet. The
     * scroll paging in setupViews only works with a LinearLayoutManager.
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_search
    }

    /**
     * Registers an observer so that when a bookmark is added elsewhere in the reader, the matching
     * row redraws. onDestroy removes this same listener instance.
     */
    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        try {
            mActionListener = IActionListener { action ->
                if (action != null) {
                    try {
                        if (action.name == Action.ActionName.BOOKMARK_ADDED) {
                            val pageId = action.params?.get(Action.ActionParam.PAGE_GUID) as? String
                            if (pageId != null) {
                                // Finds the first adapter item whose id equals the bookmarked page
                                // guid. If the adapter or its items are null, the result is -1 and
                                // nothing is redrawn.
                                val pos = mSearchAdapter?.items?.indexOfFirst { item ->
                                    item?.id?.contentEquals(pageId) == true
                                } ?: -1
                                if (pos != -1) mSearchAdapter?.notifyItemChanged(pos)
                            }
                        }
                    } catch (e: Throwable) {
                        val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                        ce.setInternalException(e)
                        NewsstandManager.reportError(ce)
                    }
                }
                // Returns false for every action, including those it handled.
                false
            }
            ReaderManagerHolder.getReaderManager()?.actionManager?.addObserver(mActionListener)
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        if (root == null) return
        try {
            mSearchIcon = root.findViewById(R.id.ps_search_icon)
            mSearchCloseIcon = root.findViewById(R.id.ps_search_closeIcon)
            mQueryText = root.findViewById(R.id.ps_search_queryText)
            // A colour state list of 0, which is fully transparent, removes the default underline
            // tint from the query box.
            mQueryText?.backgroundTintList = ColorStateList.valueOf(0)
            mSearchResults = root.findViewById(R.id.ps_search_results)
            mLoadingSpinner = root.findViewById(R.id.ps_search_loadingSpinner)
            mNoResultsContainer = root.findViewById(R.id.ps_search_noResultsContainer)
            mCategoryTabs = root.findViewById(R.id.ps_search_categoryTabs)
            mPublicationContainer = root.findViewById(R.id.ps_search_publicationContainer)
            mPublicationSpinner = root.findViewById(R.id.ps_search_publicationSpinner)
            mResultCountText = root.findViewById(R.id.ps_search_resultCount)

            val itemSpacing = resources.getDimensionPixelSize(R.dimen.ps_search_item_spacing)
            // Adds the same bottom gap, taken from a dimension resource, below each result.
            mSearchResults?.addItemDecoration(BottomSpacingDecoration(itemSpacing))

            mSearchResults?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls count, so scrolling back up never requests another
                    // page.
                    if (dy > 0) {
                        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        val totalItemCount = lm.itemCount
                        val lastVisible = lm.findLastVisibleItemPosition()
                        // Asks for the next page once the last visible row is within five of the
                        // end. With 50 items loaded, reaching row 45 triggers it because 45 >= 50
                        // - 5. The flags prevent a second request while one is still in flight.
                        if (!mIsLoadingMore && mHasMore && lastVisible >= totalItemCount - 5) {
                            Log.d(TAG, "Scroll trigger: loading more at lastVisible=$lastVisible, total=$totalItemCount")
                            loadMoreResults()
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * The order matters. The app ids and names must be resolved before the publication spinner
     * reads them. The tabs must exist before applyColourScheme gives each one a background. The
     * publication spinner fills mPublicationAppIds, which the restore step later relies on.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            resolveAccountId()
            resolveAvailableAppIds()
            setupPageAdapter()
            setupCategoryTabs()
            setupPublicationSpinner()
            setupSearchInputListeners()
            setupLegacySearchListener()
            applyColourScheme()
            // Posting the restore to the view's queue runs it after this setup pass, so the tabs,
            // spinner and adapter already exist when the saved selections are applied.
            view?.post { restorePreviousSearch() }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Colours the screen from the styling manager's named colours, falling back to app resources.
     * It returns early when there is no styling manager. It can run again, as
     * onConfigurationChanged does, because it re-reads the dark-mode flag and rebuilds each
     * drawable.
     */
    open fun applyColourScheme() {
        try {
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager ?: return
            val defaultCornerRadius = resources.getDimension(R.dimen.ps_search_pill_cornerRadius)

            stylingManager.setViewBackground(
                mRootView, "reader_primary",
                ContextCompat.getColor(
                    ReaderManagerHolder.getReaderManager().applicationContext,
                    R.color.ps_background_fragment_search
                )
            )

            val defaultTextColor = ContextCompat.getColor(requireContext(), R.color.ps_search_text)
            val defaultHintColor = ContextCompat.getColor(requireContext(), R.color.ps_search_hint)
            mQueryText?.apply {
                typeface = mPrimaryFont
                setTextColor(stylingManager.getColorOrDefault("reader_text_primary", defaultTextColor))
                setHintTextColor(stylingManager.getColorOrDefault("reader_text_secondary", defaultHintColor))
            }

            val isDarkMode = ReaderManagerHolder.getReaderManager().isDarkMode
            // In dark mode the selected pill is white with black text. Otherwise it uses
            // getBrandColor, which is black unless a subclass overrides it.
            val activeTabBg = if (isDarkMode) Color.WHITE else getBrandColor()
            val inactiveTabBg = if (isDarkMode)
                ContextCompat.getColor(requireContext(), R.color.ps_theme_darkGrey)
            else
                ContextCompat.getColor(requireContext(), R.color.ps_search_pill_unselected)

            mCategoryTabs?.let { tabLayout ->
                val defaultTabTextUnselected = ContextCompat.getColor(requireContext(), R.color.ps_search_tab_inactive)
                val defaultTabTextSelected = ContextCompat.getColor(requireContext(), R.color.ps_search_tab_active)
                val selectedTabTextColor = if (isDarkMode) Color.BLACK else stylingManager.getColorOrDefault("reader_text_primary_dark", defaultTabTextSelected)
                tabLayout.setTabTextColors(
                    stylingManager.getColorOrDefault("reader_text_primary", defaultTabTextUnselected),
                    selectedTabTextColor
                )
                val tabCount = tabLayout.tabCount
                for (i in 0 until tabCount) {
                    val tab = tabLayout.getTabAt(i)
                    // A StateListDrawable uses the first state set that matches. The selected
                    // state is added first because the empty state set added after it matches
                    // every state and serves as the fallback.
                    val bg = StateListDrawable().apply {
                        addState(
                            intArrayOf(android.R.attr.state_selected),
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                setColor(activeTabBg)
                                cornerRadius = defaultCornerRadius
                            }
                        )
                        addState(
                            intArrayOf(),
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                setColor(inactiveTabBg)
                                cornerRadius = defaultCornerRadius
                            }
                        )
                    }
                    // A new drawable is built for every tab, because one drawable instance should
                    // not be used as the background of several views.
                    tab?.view?.background = bg
                }
            }

            mPublicationSpinner?.let { spinner ->
                val defaultChevron = ContextCompat.getColor(requireContext(), R.color.ps_search_spinner_chevron)
                val iconTint = stylingManager.getColorOrDefault("reader_icon_primary", defaultChevron)
                spinner.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(inactiveTabBg)
                    cornerRadius = defaultCornerRadius
                }
                val vPad = resources.getDimensionPixelSize(R.dimen.ps_search_spinner_paddingVertical)
                val hPad = resources.getDimensionPixelSize(R.dimen.ps_search_spinner_paddingHorizontal)
                spinner.setPadding(hPad, vPad, hPad, vPad)
                spinner.typeface = mSecondaryFont
                val spinnerTextColor = ContextCompat.getColor(requireContext(), R.color.ps_search_spinner_text)
                stylingManager.setTextStyle(spinner, "reader_text_primary", spinnerTextColor)
                // Each compound drawable is mutated before it is tinted, so the colour filter does
                // not reach other users of the same drawable resource.
                spinner.compoundDrawablesRelative.forEach { drawable ->
                    drawable?.mutate()?.colorFilter = PorterDuffColorFilter(iconTint, PorterDuff.Mode.SRC_ATOP)
                }
            }

            val resultCountDefault = ContextCompat.getColor(requireContext(), R.color.ps_search_resultCount)
            mResultCountText?.typeface = mSecondaryFont
            stylingManager.setTextStyle(mResultCountText, "reader_text_secondary", resultCountDefault)

            val noResultsText = mRootView?.findViewById<TextView>(R.id.ps_search_noResults)
            noResultsText?.typeface = mSecondaryFont
            stylingManager.setTextStyle(noResultsText, "reader_text_primary", resultCountDefault)

            val defaultIconTint = ContextCompat.getColor(requireContext(), R.color.ps_search_icon_tint)
            val searchIconTint = stylingManager.getColorOrDefault("reader_icon_primary", defaultIconTint)
            // The loading spinner gets the same tint as the icons. Its drawable is mutated first
            // for the same reason as above.
            mLoadingSpinner?.indeterminateDrawable?.mutate()?.colorFilter =
                PorterDuffColorFilter(searchIconTint, PorterDuff.Mode.SRC_ATOP)

        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Two-step older search. The first call fetches the edition summary, caches it in mEdition and
     * calls doSearch again. That second pass resets the state, shows the skeleton once more and,
     * with mEdition now set, reaches the fetchEditionList branch.
     */
    open fun doLegacySearch(query: String) {
        try {
            if (mEdition == null) {
                ReaderManagerHolder.getReaderManager()?.contentManager
                    ?.fetchEditionSummary(mEditionGuid, object : IContentManager.IContentListener<IContent> {
                        private fun handleCollection(pContent: PageCollection?) {
                            try {
                                if (pContent != null) {
                                    mEdition = pContent
                                    mSearchAdapter?.setPublicationId(pContent.publicationId)
                                    // Calls doSearch again instead of fetching the list directly,
                                    // so the query is read fresh from the text box.
                                    doSearch()
                                } else {
                                    // A null edition is shown as an empty search rather than as an
                                    // error.
                                    hideSearchSkeleton()
                                    hideResults()
                                    showNoResults()
                                }
                            } catch (e: Throwable) {
                                val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                                ce.setInternalException(e)
                                NewsstandManager.reportError(ce)
                            }
                        }

                        override fun deliverContent(content: IContent?) {
                            // A non-null content that is not a PageCollection throws here. That
                            // exception is not caught inside this callback.
                            handleCollection(content as PageCollection?)
                        }

                        override fun failed(ex: ContentException) {
                            NewsstandManager.reportError(ex)
                            try {
                                hideSearchSkeleton()
                                hideResults()
                                showNoResults()
                            } catch (e: Throwable) {
                                val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                                ce.setInternalException(e)
                                NewsstandManager.reportError(ce)
                            }
                        }
                    })
            } else {
                // The results arrive through mSearchListener, which hides the loaders and fills
                // the list.
                ReaderManagerHolder.getReaderManager().contentManager.fetchEditionList(query, mEditionGuid, false, mSearchListener)
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Sends one page request. Offset 0 is a fresh search and shows the no-results view when the
     * response is empty. A positive offset is a load-more request, and an empty page there just
     * ends paging.
     */
    open fun doNewSearch(query: String, searchManager: ISearchManager, offset: Int = 0) {
        try {
            searchManager.accountId = mAccountId
            val request = SearchRequest.Builder(query)
                .withType(mCurrentCategory)
                .withLimit(mPageLimit)
                .withOffset(offset)
                .withAppIds(mSelectedAppIds ?: mAvailableAppIds)
                .build()
            searchManager.search(request, object : ISearchManager.SearchResultsListener {
                override fun onSearchResults(response: SearchResponse?) {
                    try {
                        hideLoadingSpinner()
                        hideSearchSkeleton()
                        // Non-empty responses go to loadNewSearchResults, which clears
                        // mIsLoadingMore and decides from mCurrentOffset whether to replace or
                        // append.
                        if (response != null && !response.isEmpty()) {
                            loadNewSearchResults(response)
                        } else {
                            if (offset == 0) {
                                hideResults()
                                showNoResults()
                            } else {
                                // An empty follow-up page stops further scroll-triggered loads and
                                // leaves the rows already shown in place.
                                mIsLoadingMore = false
                                mHasMore = false
                            }
                        }
                    } catch (e: Throwable) {
                        val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                        ce.setInternalException(e)
                        NewsstandManager.reportError(ce)
                    }
                }

                override fun failed(e: ContentException) {
                    // The flag is cleared before anything else, so a failed page does not block
                    // later load-more attempts. A failure on a later page keeps the results
                    // already shown.
                    mIsLoadingMore = false
                    NewsstandManager.reportError(e)
                    try {
                        hideLoadingSpinner()
                        hideSearchSkeleton()
                        if (offset == 0) {
                            hideResults()
                            showNoResults()
                        }
                    } catch (e2: Throwable) {
                        val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                        ce.setInternalException(e2)
                        NewsstandManager.reportError(ce)
                    }
                }
            })
        } catch (e: Throwable) {
            mIsLoadingMore = false
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Starting point of every search, whether from the icon, the keyboard, a tab change or a
     * publication change. It broadcasts a SEARCH_REQUEST action, resets paging, shows the
     * skeleton, and then picks the new or the older path.
     */
    open fun doSearch() {
        try {
            val searchText = mQueryText?.text?.toString()
            // An empty or missing query does nothing: no action is sent and the current results
            // stay on screen.
            if (searchText.isNullOrEmpty()) return

            ReaderManagerHolder.getReaderManager()?.actionManager?.notify(
                Action(Action.ActionName.SEARCH_REQUEST, TAG, Action.ActionParam.QUERY, searchText)
            )

            hideKeyboard()

            mCurrentQuery = searchText
            // Setting the offset back to 0 is what makes loadNewSearchResults replace the list
            // rather than append to it.
            mCurrentOffset = 0
            mHasMore = false
            mIsLoadingMore = false
            mHasActiveState = true

            hideNoResults()
            hideResults()
            hideResultCount()
            showSearchSkeleton()

            val searchManager = ReaderManagerHolder.getReaderManager()?.searchManager
            // The older path is used when there is no search manager or no account id. Only the
            // new path supports paging and categories.
            if (searchManager == null || mAccountId.isNullOrEmpty()) {
                doLegacySearch(searchText)
                return
            }

            doNewSearch(searchText, searchManager)
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Alternates one page and one article until both lists run out. Pages [P1, P2, P3] and
     * articles [A1] give P1, A1, P2, P3.
     */
    open fun interleaveResults(pageResults: List<SearchPageItem>, articleResults: List<SearchArticleItem>): List<BaseContent> {
        val interleaved = mutableListOf<BaseContent>()
        val pageIter = pageResults.iterator()
        val articleIter = articleResults.iterator()
        while (pageIter.hasNext() || articleIter.hasNext()) {
            if (pageIter.hasNext()) interleaved.add(pageIter.next())
            if (articleIter.hasNext()) interleaved.add(articleIter.next())
        }
        return interleaved
    }

    /**
     * Creates the layout manager only if the list has none, so repeated calls from the show
     * methods keep the existing one and its scroll position.
     */
    open fun ensureLayoutManager() {
        if (mSearchResults?.layoutManager == null) {
            mLayoutManager = createLayoutManager()
            mSearchResults?.layoutManager = mLayoutManager
        }
    }

    /**
     * Colour of the selected tab pill in light mode. Subclasses override it to use their brand
     * colour.
     */
    open fun getBrandColor(): Int = Color.BLACK

    open fun setupSearchInputListeners() {
        mSearchIcon?.setOnClickListener {
            try {
                doSearch()
            } catch (e: Throwable) {
                val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                ce.setInternalException(e)
                NewsstandManager.reportError(ce)
            }
        }

        // Clears the query, the visible results and the paging state, and deletes the saved state
        // under this fragment's key. The tab and publication choices are kept.
        mSearchCloseIcon?.setOnClickListener {
            try {
                mQueryText?.setText("")
                hideResults()
                hideResultCount()
                hideNoResults()
                mCurrentQuery = null
                mCurrentOffset = 0
                mHasMore = false
                mIsLoadingMore = false
                mTotalResults = 0
                ReaderManagerHolder.getReaderManager()?.searchManager?.removeSavedSearchState(searchStateKey)
            } catch (e: Throwable) {
                val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                ce.setInternalException(e)
                NewsstandManager.reportError(ce)
            }
        }

        // Ignores repeated editor actions that arrive within 300 ms of each other
        var lastEditorActionMs = 0L
        // lastEditorActionMs lives in this method's closure. It is shared by every editor action
        // on this text box, but starts again from 0 if the method is called again.
        mQueryText?.setOnEditorActionListener { _, actionId, event ->
            try {
                // Since && binds tighter than ||, IME_NULL counts only with a key-down event.
                // Hardware Enter therefore searches once and not again on key-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN) {
                    val now = SystemClock.elapsedRealtime()
                    // Example: actions at 1000 ms and 1200 ms produce only one search, while one
                    // at 1400 ms searches again because 400 > 300.
                    if (now - lastEditorActionMs > 300) {
                        lastEditorActionMs = now
                        doSearch()
                    }
                    // The action is consumed even when the debounce skips it, so the IME does not
                    // fall back to its default handling.
                    true
                } else {
                    false
                }
            } catch (e: Throwable) {
                val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                ce.setInternalException(e)
                NewsstandManager.reportError(ce)
                false
            }
        }
    }

    /**
     * Shows the older path's result list. A null or empty list switches to the no-results view.
     */
    open fun loadLegacySearchResults(searchResults: List<SearchResult>?) {
        try {
            if (searchResults.isNullOrEmpty()) {
                hideResults()
                showNoResults()
                return
            }
            hideNoResults()
            showResults()
            ensureLayoutManager()
            mSearchResults?.adapter = mSearchAdapter
            // The items are set through the UI handler. This runs after the visibility changes
            // already posted by showResults and hideNoResults.
            mUIHandler?.post {
                try {
                    mSearchAdapter?.setItems(searchResults)
                    mSearchAdapter?.notifyDataSetChanged()
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Applies one new-path page. The append-or-replace choice and the next offset both depend on
     * mCurrentOffset, which doSearch sets to 0 for a fresh query.
     */
    open fun loadNewSearchResults(response: SearchResponse) {
        try {
            // This must be read before mCurrentOffset is overwritten on the next line. Otherwise
            // the first page would also look like an append.
            val isAppend = mCurrentOffset > 0
            mCurrentOffset = response.offset + response.resultCount
            // Example: offset 0 with 50 results gives a next offset of 50. If totalResults is 120,
            // the response's own hasMore decides. If the total is 0, hasMore is 50 >= 50, which is
            // true, and the count shown falls back to 50.
            mHasMore = if (response.totalResults > 0) response.hasMore() else response.resultCount >= mPageLimit
            mIsLoadingMore = false
            mTotalResults = if (response.totalResults > 0) response.totalResults else mCurrentOffset
            hideNoResults()
            showResults()
            showResultCount(mTotalResults)
            Log.d(TAG, "loadNewSearchResults: saving with key=$searchStateKey, resultCount=${response.resultCount}")
            // The response saved here is only the page just received. saveCurrentState later
            // rebuilds a response from the adapter's whole list.
            ReaderManagerHolder.getReaderManager()?.searchManager?.saveSearchState(
                searchStateKey,
                response,
                mCurrentQuery,
                mCategoryTabs?.selectedTabPosition ?: 0,
                mSelectedPublicationPosition
            )
            if (isAppend) {
                appendResults(response)
            } else {
                showSearchResults(response.orderedResults)
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Requests the page at mCurrentOffset. It returns quietly unless the new search path is
     * available, a query exists, more results are expected and no load is already running.
     */
    open fun loadMoreResults() {
        try {
            if (mIsLoadingMore || !mHasMore) return
            val query = mCurrentQuery ?: return
            val searchManager = ReaderManagerHolder.getReaderManager()?.searchManager ?: return
            if (mAccountId.isNullOrEmpty()) return
            // The flag is set before the request goes out, so scroll events that arrive in the
            // meantime do not send the same page twice.
            mIsLoadingMore = true
            doNewSearch(query, searchManager, offset = mCurrentOffset)
        } catch (e: Throwable) {
            mIsLoadingMore = false
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Replaces the adapter's contents with a fresh list. Used for a first page and for a restored
     * response.
     */
    open fun showSearchResults(results: List<BaseSearchItem>) {
        try {
            mUIHandler?.post {
                try {
                    ensureLayoutManager()
                    // Copies the results into a new list, so later appends do not change the list
                    // the caller passed in.
                    mSearchAdapter?.setItems(ArrayList<BaseContent>(results))
                    mSearchResults?.adapter = mSearchAdapter
                    mSearchAdapter?.notifyDataSetChanged()
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e)
                    NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Appends a follow-up page and notifies only the inserted range, which keeps the scroll
     * position and the rows already drawn.
     */
    open fun appendResults(response: SearchResponse) {
        try {
            mUIHandler?.post {
                try {
                    val more = response.orderedResults ?: return@post
                    if (more.isNotEmpty()) {
                        // Example: 50 existing items and 50 new ones give startPos 50, so rows 50
                        // to 99 are announced as inserted.
                        val existing = mSearchAdapter?.items?.toMutableList() ?: mutableListOf()
                        val startPos = existing.size
                        existing.addAll(more)
                        mSearchAdapter?.setItems(existing)
                        mSearchAdapter?.notifyItemRangeInserted(startPos, more.size)
                    }
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e)
                    NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Uses the query box's window token. It does nothing when there is no activity or no input
     * method service.
     */
    fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(mQueryText?.windowToken, 0)
    }

    /**
     * This and the other show and hide helpers post to their own view, so callbacks from the
     * search managers can call them from any thread. The changes run in the order they were
     * posted.
     */
    open fun showNoResults() {
        try {
            mNoResultsContainer?.post {
                try { mNoResultsContainer?.visibility = View.VISIBLE } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    open fun hideNoResults() {
        try {
            mNoResultsContainer?.post {
                try { mNoResultsContainer?.visibility = View.GONE } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    open fun showResults() {
        try {
            mSearchResults?.post {
                try { mSearchResults?.visibility = View.VISIBLE } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    /**
     * Besides hiding the list, it drops the skeleton and clears the adapter, so stale rows do not
     * flash when the list is shown again.
     */
    open fun hideResults() {
        try {
            mSearchResults?.post {
                try {
                    mSearchAdapter?.resetSkeleton()
                    mSearchAdapter?.setItems(null)
                    mSearchAdapter?.notifyDataSetChanged()
                    mSearchResults?.visibility = View.GONE
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    open fun showLoadingSpinner() {
        try {
            mLoadingSpinner?.post {
                try { mLoadingSpinner?.visibility = View.VISIBLE } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    open fun hideLoadingSpinner() {
        try {
            mLoadingSpinner?.post {
                try { mLoadingSpinner?.visibility = View.GONE } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    /**
     * Shows placeholder rows while a request runs. The adapter is attached here because the first
     * search may come before any results have set it.
     */
    open fun showSearchSkeleton() {
        try {
            mSearchResults?.post {
                try {
                    ensureLayoutManager()
                    mSearchAdapter?.showSkeleton()
                    mSearchResults?.adapter = mSearchAdapter
                    mSearchResults?.visibility = View.VISIBLE
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e)
                    NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Only resets the skeleton. Whether the list stays visible is left to the results or
     * no-results handling that follows.
     */
    open fun hideSearchSkeleton() {
        try {
            mSearchResults?.post {
                try { mSearchAdapter?.resetSkeleton() } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    open fun showResultCount(count: Int) {
        try {
            mResultCountText?.post {
                try {
                    mResultCountText?.visibility = View.VISIBLE
                    // A count of 1 uses the singular string without a number. Any other count,
                    // including 0, is inserted into the plural format.
                    mResultCountText?.text = if (count == 1) getString(R.string.ps_search_resultCount_single) else getString(R.string.ps_search_resultCount, count)
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    open fun hideResultCount() {
        try {
            mResultCountText?.post {
                try { mResultCountText?.visibility = View.GONE } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
                }
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); NewsstandManager.reportError(ce)
        }
    }

    /**
     * Stops listening for actions and cancels any running search. The saved state is deleted only
     * when the activity is finishing, so a recreated fragment with the same key can still restore
     * it.
     */
    override fun onDestroy() {
        try {
            ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(mActionListener)
            ReaderManagerHolder.getReaderManager()?.searchManager?.cancelSearch()
            Log.d(TAG, "onDestroy: key=$searchStateKey, isFinishing=${activity?.isFinishing}")
            if (activity?.isFinishing == true) {
                ReaderManagerHolder.getReaderManager()?.searchManager?.removeSavedSearchState(searchStateKey)
            }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
        super.onDestroy()
    }

    /**
     * Builds the adapter once, and only after setupViews has found the list. Its three callbacks
     * are opening a result, a no-op, and sharing.
     */
    open fun setupPageAdapter() {
        if (mSearchResults != null && mSearchAdapter == null) {
            mSearchAdapter = SearchResultsAdapter(
                { view -> openResult(view) },
                { },
                { baseContent -> handleShareClick(baseContent) }
            )
            // The title prefix and the three date format strings all come from resources.
            mSearchAdapter?.mTitlePrefix = getString(R.string.ps_prefixes_search_page)
            mSearchAdapter?.setDateFormats(
                getString(R.string.ps_dateFormat_search_input),
                getString(R.string.ps_dateFormat_search_inputSecond),
                getString(R.string.ps_dateFormat_search_output)
            )
        }
    }

    /**
     * The clicked row's position is read from the view tag R.id.tag_metaPosition. A missing tag is
     * treated as -1 and ignored.
     */
    fun openResult(pView: View) {
        try {
            val index = pView.getTag(R.id.tag_metaPosition) as Int? ?: -1
            if (index == -1) return

            val contentItem = mSearchAdapter?.items?.get(index)
            val searchAction = Action(
                Action.ActionName.OPEN_SEARCH_RESULT,
                TAG,
                Action.ActionParam.CONTENT,
                contentItem
            )
            ReaderManagerHolder.getReaderManager()?.actionManager?.notify(searchAction)

            // Articles open through their edition at the article's page. Anything else goes to the
            // page handler, which ignores types it does not know.
            when (contentItem) {
                is SearchArticleItem -> handleArticleResultClick(contentItem, index)
                else -> handlePageResultClick(contentItem, index)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Page click error", e)
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * SearchPageItem and SearchResult both give a guid and a page number. Any other type is
     * ignored.
     */
    open fun handlePageResultClick(content: BaseContent?, position: Int) {
        if (content == null) return
        try {
            val pageNumber: Int
            val pageId: String?
            when (content) {
                is SearchPageItem -> { pageId = content.editionId; pageNumber = content.pageNum }
                is SearchResult -> { pageId = content.id; pageNumber = content.pageNum }
                else -> return
            }

            val reader = ReaderManagerHolder.getReaderManager().reader
            // If a reader is already open, it jumps to the page there and finishes this activity
            // instead of loading a new reader.
            if (reader != null) {
                reader.goToPage(pageNumber)
                activity?.finish()
                return
            }

            val options = ContentOptions().apply { maxAge = pageNumber }
            ReaderManagerHolder.getReaderManager().loadReader(
                activity, pageId, options,
                object : ReaderLoadListener {
                    override fun loaded() {
                        try { hideLoadingSpinner() } catch (e: Exception) {
                            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); ReaderManager.reportError(ce) }
                    }
                    override fun failed(ex: ContentException) {
                        try { hideLoadingSpinner() } catch (e: Exception) {
                            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); ReaderManager.reportError(ce) }
                    }
                }
            )
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Returns without doing anything when the item has no edition id or its page number is below
     * 1. The activity is finished only after the reader has loaded.
     */
    open fun handleArticleResultClick(content: BaseContent?, position: Int) {
        try {
            val article = content as? SearchArticleItem ?: return
            if (article.editionId.isNullOrEmpty() || article.pageNum <= 0) return
            val options = ContentOptions().apply { maxAge = article.pageNum }
            ReaderManagerHolder.getReaderManager().loadReader(
                activity, article.editionId, options,
                object : ReaderLoadListener {
                    override fun loaded() {
                        try { hideLoadingSpinner(); activity?.finish() } catch (e: Exception) {
                            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); ReaderManager.reportError(ce) }
                    }
                    override fun failed(ex: ContentException) {
                        try { hideLoadingSpinner() } catch (e: Exception) {
                            val ce = ContentException(ErrorType2.EXCEPTION, TAG); ce.setInternalException(e); ReaderManager.reportError(ce) }
                    }
                }
            )
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Picks the guid each item type carries and fetches that edition's summary, which is passed to
     * a ShareContentListener together with the original item.
     */
    open fun handleShareClick(page: BaseContent?) {
        if (page == null) return
        try {
            val activity = activity ?: return
            val contentGuid = when (page) {
                is SearchPageItem -> page.editionId
                is SearchArticleItem -> page.editionId
                is SearchResult -> page.id
                else -> null
            } ?: return
            ReaderManagerHolder.getReaderManager()?.contentManager?.fetchEditionSummary(
                contentGuid, ShareContentListener(activity, page)
            )
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * A value already set, for example by a subclass, is kept. Otherwise it copies the search
     * manager's account id when that id is non-empty.
     */
    open fun resolveAccountId() {
        try {
            if (!mAccountId.isNullOrEmpty()) return
            val aid = ReaderManagerHolder.getReaderManager()?.searchManager?.accountId
            if (!aid.isNullOrEmpty()) mAccountId = aid
        } catch (e: Throwable) {}
    }

    /**
     * Both lists are read from the search manager. They are expected to line up by index, because
     * spinner positions map names to app ids.
     */
    open fun resolveAvailableAppIds() {
        try {
            val searchManager = ReaderManagerHolder.getReaderManager()?.searchManager
            mAvailableAppIds = searchManager?.availableAppIds as List<String>?
            mPublicationNames = searchManager?.availableAppNames as List<String>?
        } catch (e: Throwable) {}
    }

    /**
     * Builds the publication picker as an "all" entry followed by the publication names. The
     * picker is hidden when there are no names, or only one.
     */
    open fun setupPublicationSpinner() {
        try {
            val names = mPublicationNames ?: return
            if (names.size <= 1) {
                mPublicationContainer?.visibility = View.GONE
                return
            }

            mPublicationContainer?.visibility = View.VISIBLE
            val items: MutableList<String> = mutableListOf(getString(R.string.ps_search_publication_all))
            items.addAll(names)

            mPublicationAppIds.clear()
            mAvailableAppIds?.let { mPublicationAppIds.addAll(it) }

            val savedPosition = ReaderManagerHolder.getReaderManager()
                ?.searchManager?.getSavedSelectedPublication(searchStateKey) ?: -1
            // Only a saved position above 0 is applied here. Position 0 and missing values both
            // fall back to "all".
            if (savedPosition > 0 && savedPosition < items.size) {
                mSelectedPublicationPosition = savedPosition
                mPublicationSpinner?.text = items[savedPosition]
                // Example: names [A, B] with app ids [a, b]. Saved position 2 shows B and selects
                // app id b, which is index 1.
                val appId = mPublicationAppIds.getOrNull(savedPosition - 1)
                mSelectedAppIds = appId?.let { listOf(it) } ?: mAvailableAppIds
            } else {
                mSelectedPublicationPosition = 0
                mPublicationSpinner?.text = items[0]
                mSelectedAppIds = mAvailableAppIds
            }

            val adapter = PublicationSpinnerAdapter(
                items as MutableList<Any?>,
                this,
                requireContext(),
                R.layout.ps_item_spinner_publication
            )

            // Each row is measured with no size limit, and the popup is made as wide as the widest
            // row.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val parent = FrameLayout(requireContext())
            var maxWidth = 0
            for (i in 0 until adapter.count) {
                val view = adapter.getView(i, null, parent)
                view.measure(spec, spec)
                maxWidth = maxOf(maxWidth, view.measuredWidth)
            }

            val popup = ListPopupWindow(requireContext()).apply {
                anchorView = mPublicationSpinner
                setAdapter(adapter)
                width = maxWidth
                isModal = true
                // The negative offset shifts the popup left by the side padding.
                horizontalOffset = -resources.getDimensionPixelSize(R.dimen.ps_defaults_padding_sides)
            }

            // Rounded background for the popup to match the pill shape
            ReaderManagerHolder.getReaderManager().stylingManager?.let { sm ->
                val primaryColor = sm.getColorOrDefault("reader_primary", Color.WHITE)
                val popupBackground = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(primaryColor)
                    cornerRadius = resources.getDimension(R.dimen.ps_search_pill_cornerRadius)
                }
                popup.setBackgroundDrawable(popupBackground)
            }

            popup.setOnItemClickListener { _, _, pos, _ ->
                try {
                    mSelectedPublicationPosition = pos
                    mPublicationSpinner?.text = items[pos]
                    // Position 0, or a position with no matching app id, searches all available
                    // app ids.
                    mSelectedAppIds = if (pos == 0) mAvailableAppIds
                        else mPublicationAppIds.getOrNull(pos - 1)?.let { listOf(it) } ?: mAvailableAppIds
                    mHasActiveState = true
                    saveCurrentState()
                    popup.dismiss()
                    // Re-runs the search only when the box holds text, so picking a publication
                    // never opens the no-results view on an empty query.
                    if (!mQueryText?.text?.toString().isNullOrEmpty()) doSearch()
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e)
                    NewsstandManager.reportError(ce)
                }
            }
            mPublicationSpinner?.setOnClickListener { hideKeyboard(); popup.show() }
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Adds the All, Articles and Pages tabs once. The tab count check keeps repeated setup calls
     * from adding them again.
     */
    open fun setupCategoryTabs() {
        val tabs = mCategoryTabs ?: return
        if (tabs.tabCount != 0) return

        tabs.addTab(tabs.newTab().setText(R.string.ps_search_tab_all))
        tabs.addTab(tabs.newTab().setText(R.string.ps_search_tab_articles))
        tabs.addTab(tabs.newTab().setText(R.string.ps_search_tab_pages))

        val pillSpacing = resources.getDimensionPixelSize(R.dimen.padding_small)
        val tabCount = tabs.tabCount
        for (i in 0 until tabCount) {
            // The TabLayout's first child holds the tab views. Each gap is split so that the first
            // tab has no start margin and the last has no end margin.
            val tabView = (tabs.getChildAt(0) as? ViewGroup)?.getChildAt(i) ?: continue
            (tabView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = if (i == 0) 0 else pillSpacing
                marginEnd = if (i < tabCount - 1) pillSpacing else 0
                tabView.layoutParams = this
            }
        }

        refreshTabBoldState()

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    hideKeyboard()
                    setTabBold(tabs, tab?.position ?: 0, bold = true)
                    // Tab positions map to search types: 1 is articles, 2 is pages, and anything
                    // else, including a null tab, is all.
                    mCurrentCategory = when (tab?.position) {
                        1 -> SearchRequest.SearchType.EDITION_ARTICLE
                        2 -> SearchRequest.SearchType.EDITION_PAGE
                        else -> SearchRequest.SearchType.ALL
                    }
                    mHasActiveState = true
                    // While a saved tab is being restored, this skips saving and searching, so
                    // restoring does not overwrite the saved response or start a request.
                    if (!mIsRestoringState) {
                        saveCurrentState()
                        val text = mQueryText?.text?.toString()
                        if (!text.isNullOrEmpty()) doSearch()
                    }
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e)
                    NewsstandManager.reportError(ce)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabBold(tabs, tab?.position ?: 0, bold = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Makes the selected tab bold and the others normal. It runs after the tabs are built and
     * after a configuration change.
     */
    fun refreshTabBoldState() {
        val tabs = mCategoryTabs ?: return
        val selectedIndex = tabs.selectedTabPosition
        for (i in 0 until tabs.tabCount) setTabBold(tabs, i, i == selectedIndex)
    }

    /**
     * Styles only the first TextView inside the tab's view and returns when the tab view cannot be
     * found.
     */
    fun setTabBold(tabs: TabLayout, position: Int, bold: Boolean) {
        val tabView = (tabs.getChildAt(0) as? ViewGroup)?.getChildAt(position) as? ViewGroup ?: return
        val font = mSecondaryFont ?: Typeface.DEFAULT
        for (j in 0 until tabView.childCount) {
            val child = tabView.getChildAt(j)
            if (child is TextView) {
                val style = if (bold) Typeface.BOLD else Typeface.NORMAL
                child.setTypeface(font, style)
                return
            }
        }
    }

    /**
     * Restores the tab, the publication and then the results saved under searchStateKey. A saved
     * query with no saved response restores only the selections.
     */
    open fun restorePreviousSearch() {
        try {
            val key = searchStateKey
            val searchManager = ReaderManagerHolder.getReaderManager()?.searchManager ?: return
            mIsRestoringState = true

            val savedTab = searchManager.getSavedSelectedTab(key)
            // Selecting the saved tab fires the tab listener, which sets mCurrentCategory.
            // mIsRestoringState keeps that listener from saving or searching.
            if (savedTab >= 0) { mCategoryTabs?.getTabAt(savedTab)?.select(); mHasActiveState = true }

            val savedPublication = searchManager.getSavedSelectedPublication(key)
            if (savedPublication >= 0) { restorePublicationSelection(savedPublication); mHasActiveState = true }

            // The flag must be cleared here. If it stayed set, later tab taps by the user would
            // never save or search.
            mIsRestoringState = false

            val query = searchManager.getSavedSearchQuery(key)
            val response = searchManager.getSavedSearchResponse(key)
            if (query.isNullOrEmpty()) return
            if (response != null) {
                mCurrentQuery = query
                mQueryText?.setText(query)
                mTotalResults = response.totalResults
                // Example: a saved response with offset 0 and 50 results sets the next page to
                // start at 50.
                mCurrentOffset = response.offset + response.resultCount
                mHasMore = response.hasMore()
                mHasActiveState = true
                showResults()
                showResultCount(mTotalResults)
                showSearchResults(response.orderedResults)
            }
        } catch (e: Throwable) {
            mIsRestoringState = false
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Applies a publication position without a popup or a search. It relies on mPublicationAppIds
     * being filled by setupPublicationSpinner, which setupComponents runs before the posted
     * restore.
     */
    open fun restorePublicationSelection(position: Int) {
        val names = mPublicationNames ?: return
        if (names.size <= 1 || position < 0) return
        val items: MutableList<String> = mutableListOf(getString(R.string.ps_search_publication_all))
        items.addAll(names)
        // The list is rebuilt so that positions beyond the names, for example from an older saved
        // state, are ignored.
        if (position >= items.size) return
        mSelectedPublicationPosition = position
        mPublicationSpinner?.text = items[position]
        mSelectedAppIds = if (position == 0) mAvailableAppIds
            else mPublicationAppIds.getOrNull(position - 1)?.let { listOf(it) } ?: mAvailableAppIds
    }

    /**
     * Saves the tab and publication every time. The results are saved only when there is a query
     * and the adapter holds items.
     */
    open fun saveCurrentState() {
        try {
            val searchManager = ReaderManagerHolder.getReaderManager()?.searchManager ?: return
            val tabPosition = mCategoryTabs?.selectedTabPosition ?: 0
            val allItems = mSearchAdapter?.items

            if (mCurrentQuery.isNullOrEmpty() || allItems == null) {
                searchManager.saveSearchState(searchStateKey, null, null, tabPosition, mSelectedPublicationPosition)
                return
            }

            // Rebuilds a response from every search item in the adapter, whatever page it arrived
            // on. Offset 0 means a restore computes the next offset from the full list length.
            val baseList = allItems.filterIsInstance<BaseSearchItem>()
            searchManager.saveSearchState(
                searchStateKey,
                SearchResponse(
                    baseList.filterIsInstance<SearchPageItem>(),
                    baseList.filterIsInstance<SearchArticleItem>(),
                    baseList,
                    mTotalResults,
                    0,
                    mCurrentQuery
                ),
                mCurrentQuery,
                tabPosition,
                mSelectedPublicationPosition
            )
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Saving on pause keeps the latest selections and the loaded rows available to
     * restorePreviousSearch.
     */
    override fun onPause() {
        super.onPause()
        if (!mHasActiveState) return
        saveCurrentState()
    }

    /**
     * Reapplies colours, bold state and rows. applyColourScheme re-reads the dark-mode flag each
     * time it runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            applyColourScheme()
            refreshTabBoldState()
            mSearchAdapter?.notifyDataSetChanged()
        } catch (e: Throwable) {
            val ce = ContentException(ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Handles the older path's results: a delivered list, even an empty one, goes to
     * loadLegacySearchResults, and a failure is reported and shown as no results.
     */
    open fun setupLegacySearchListener() {
        mSearchListener = object : IContentManager.IContentListListener<MutableList<SearchResult>> {
            override fun deliverContent(content: MutableList<SearchResult>?) {
                try {
                    hideLoadingSpinner()
                    hideSearchSkeleton()
                    loadLegacySearchResults(content)
                } catch (e: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e)
                    NewsstandManager.reportError(ce)
                }
            }

            override fun failed(exception: ContentException) {
                NewsstandManager.reportError(exception)
                try {
                    hideLoadingSpinner()
                    hideSearchSkeleton()
                    hideResults()
                    showNoResults()
                } catch (e2: Throwable) {
                    val ce = ContentException(ErrorType2.EXCEPTION, TAG)
                    ce.setInternalException(e2)
                    NewsstandManager.reportError(ce)
                }
            }
        }
    }

    companion object {
        /**
         * The class's simple name, used as the action source and the log tag.
         */
        val TAG = SearchFragment::class.java.simpleName
    }
}
