/*
 * Runs the My News feed screen on top of a Hilt-generated base fragment: it wires a paged list
 * adapter to the RecyclerView and switches between the feed list and an empty state. onViewCreated
 * shows the empty-state selector button, sets the header and click listeners, then starts the
 * presenter's flows. initDisposables collects only while the view is at least STARTED. During that
 * time the selected saved sections choose between the feed and the empty view, a first-load error
 * forces the empty view, and a tab-reselect event scrolls to the top. The adapter lives from
 * setupRecyclerView until onDestroyView, so code that touches it goes through nullable calls.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import uicomponents.common.event.GlobalEvent
import uicomponents.model.SectionSelection
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.topstories.RefreshSource
import unnamed.DrawableIds
import unnamed.FragmentMynewsBinding
import unnamed.MainViewModel
import unnamed.LayoutIds
import unnamed.LoadPhase
import unnamed.LoadStateMapper
import unnamed.Logger
import unnamed.NewsFeedDiffCallback
import unnamed.NewsFeedSectionDecoration
import unnamed.PageLoadState
import unnamed.StringIds
import unnamed.TopStoriesFeedViewModel
import unnamed.hide
import unnamed.show

@AndroidEntryPoint
class MyNewsFeedFragment :
    Hilt_MyNewsFeedFragment<
        NewsFeedItemModel,
        MyNewsAdapter,
        TopStoriesFeedViewModel,
        FragmentMynewsBinding,
    >(LayoutIds.fragment_mynews) {

    /*----------------------------------------------------------------------------------------------------------------
    * Private vars
    *----------------------------------------------------------------------------------------------------------------*/
    override var adapter: MyNewsAdapter? = null

    /**
     * Scoped to this fragment and also exposed as presenter, so both names refer to the same
     * instance.
     */
    private val feedViewModel: TopStoriesFeedViewModel by viewModels()

    /**
     * Activity-scoped, so the refresh request goes to the same view model instance the hosting
     * activity uses.
     */
    private val refreshViewModel by activityViewModels<MainViewModel>()

    /**
     * Lazy, so getString first runs on first access, which must happen while the fragment is
     * attached to a context.
     */
    val screenName: String by lazy { getString(StringIds.my_news) }

    /*----------------------------------------------------------------------------------------------------------------
    * base class overrides
    *----------------------------------------------------------------------------------------------------------------*/
    override fun setupRecyclerView() {
        // Takes viewLifecycleOwner, so this must run after the view exists; the adapter is tied to
        // the view, not the fragment.
        adapter = MyNewsAdapter(NewsFeedDiffCallback, getString(StringIds.my_news), viewLifecycleOwner)
        val feedSectionDecoration = NewsFeedSectionDecoration(adapter)

        // Only whole-dataset changes (onChanged) refresh the section decoration; range insert or
        // remove callbacks are not overridden here.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                feedSectionDecoration.refresh()
            }
        })

        recyclerView?.apply {
            tag = "mynews"
            layoutManager = LinearLayoutManager(activity).apply {
                // Detached children go back to the pool, which matters because the pool set below
                // is shared.
                recycleChildrenOnDetach = true
            }
            // Scroll state is restored only once the adapter has items, so a restore waits for
            // paged data to arrive.
            this@MyNewsFeedFragment.adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // Inside apply, the unqualified adapter is the RecyclerView's property, so the
            // fragment's adapter must be qualified.
            adapter = this@MyNewsFeedFragment.adapter
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // If the drawable lookup returns null, the divider keeps its default drawable.
            ContextCompat.getDrawable(context, DrawableIds.divider)?.let { divider.setDrawable(it) }
            // The section decoration is added before the divider, so it is applied first.
            addItemDecoration(feedSectionDecoration)
            addItemDecoration(divider)
            setHasFixedSize(true)
            setRecycledViewPool(newsFeedRecyclerViewPool.pool)
        }
    }

    override val presenter: TopStoriesFeedViewModel
        get() = feedViewModel

    /*--------------------------------------------------------------------------------------------------------------------
     * Lifecycle overrides
     *-------------------------------------------------------------------------------------------------------------------*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the empty-state selector button visible until later flow results switch views.
        setProgressVisible(true)
        setUpHeader()
        bindClickListeners()
        presenter.setupFlows()
    }
    override fun onDestroyView() {
        // Cleared before super so the view-bound adapter is not held past the view's lifetime.
        adapter = null
        super.onDestroyView()
    }

    /*--------------------------------------------------------------------------------------------------------------------
     * Other public methods
     *-------------------------------------------------------------------------------------------------------------------*/
    fun setUpHeader() {
        binding?.run {
            emptyStateBinding.titleView.text = screenName
            swipeRefresh.setOnRefreshListener {
                refreshFeed(this)
            }
        }
    }

    /*--------------------------------------------------------------------------------------------------------------------
     * Private methods
     *-------------------------------------------------------------------------------------------------------------------*/
    private fun showFeedView() {
        // Feed and empty views are exclusive: the app bar appears only when no section is
        // selected.
        binding?.appBarBinding?.root?.hide()
        recyclerView?.show()
    }

    private fun showEmptyView() {
        binding?.appBarBinding?.root?.show()
        recyclerView?.hide()
    }

    override fun initDisposables() {
        super.initDisposables()
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled on STOP and rerun on START, so every flow below is
            // resubscribed on each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectFlows()
                feedViewModel.savedSections
                    .map {
                        // Example: sections [A selected, B unselected] give [A], which shows the
                        // feed; if every section is unselected the list is empty, which shows the
                        // empty view.
                        it.filter(SectionSelection::selected)
                    }
                    .distinctUntilChanged()
                    .onEach {
                        if (it.isNotEmpty()) showFeedView() else showEmptyView()
                    }
                    .catch { Logger.e(it) }
                    .launchIn(this)
            }
        }
    }

    fun setProgressVisible(toShow: Boolean) {
        // Does nothing when the binding is null; the flag sets the selector button's visibility.
        binding?.let { it.emptyStateBinding.selectorButton.isVisible = toShow }
    }

    private fun bindClickListeners() {
        binding?.run {
            emptyStateBinding.selectorButton.setOnClickListener(this@MyNewsFeedFragment::openMyNewsSelector)
            appBarBinding.selectorButton.setOnClickListener(this@MyNewsFeedFragment::openMyNewsSelectorFromAction)
        }
    }

    fun refreshFeed(binding: FragmentMynewsBinding) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view's scope, so the refresh call is cancelled if the view is
            // destroyed.
            refreshViewModel.refreshWithSource(RefreshSource.NEWS_FEED)
        }
        // Runs right after launch returns, so the spinner stops without waiting for the refresh to
        // finish.
        binding.swipeRefresh.isRefreshing = false
    }

    fun openMyNewsSelector(view: View) {
        MyNewsSelectorActivity.start(requireActivity())
    }

    fun openMyNewsSelectorFromAction(view: View) {
        MyNewsSelectorActivity.start(requireActivity())
    }

    private fun CoroutineScope.collectFlows() {
        // Each new paging emission cancels the previous mapping and replays the adapter's load
        // states; a null adapter emits nothing. Only an error during the first load shows the
        // empty view, and errors on later pages are ignored.
        feedViewModel.pagingDataFlow.transformLatest {
            emitAll(adapter?.loadStateFlow?.map(LoadStateMapper::toPageLoadState) ?: emptyFlow())
        }
            .filter { it is PageLoadState.ErrorState && it.loadState == LoadPhase.FIRST_LOAD }
            .catch { Logger.e(it) }
            .onEach { showEmptyView() }
            .launchIn(this)

        // Reselecting the My News tab scrolls the list to the top. This flow has no catch.
        flowBus.events
            .filterIsInstance<GlobalEvent.MyNewsTabReselected>()
            .onEach { recyclerView?.smoothScrollToPosition(0) }
            .launchIn(this)
    }

    /*--------------------------------------------------------------------------------------------------------------------
    * companion objects
    *-------------------------------------------------------------------------------------------------------------------*/
    companion object
}
