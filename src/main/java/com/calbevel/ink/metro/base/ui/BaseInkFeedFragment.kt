/*
 * Binds a paged feed to a RecyclerView and routes item clicks to an article pager, a paywall or a
 * custom tab. onViewCreated sets up the list, then starts collectors for global article-view
 * events, paging data, article clicks, external URL clicks and adapter load states. Scroll
 * position is kept in savedListState, either captured in onDestroyView or read from the saved
 * bundle. restoreListState applies it once after the next paging submission and then clears it.
 * Subclasses supply the adapter and presenter and may extend setupRecyclerView and
 * initDisposables.
 */
package com.calbevel.ink.metro.base.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.event.GlobalEvent
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.FeedItem
import unnamed.CustomTabsConfig
import unnamed.FeedPresenter
import unnamed.FeedRecycledViewPool
import unnamed.FeedViewModel
import unnamed.Logger
import unnamed.NewsFeedAdapter
import unnamed.R
import unnamed.toFlow
import unnamed.toLoadState

/**
 * The unchecked cast of the presenter's paging data to PagingData<I> relies on the presenter
 * emitting items of the adapter's type I.
 */
abstract class BaseInkFeedFragment<I : FeedItem, T : PagingDataAdapter<I, *>, V : FeedPresenter, B : ViewBinding>(
    @LayoutRes layoutResId: Int
) : BaseInkFragment<B>(layoutResId) {

    /**
     * Every use goes through safe calls, so a null adapter leaves the list empty and skips paging
     * and load-state collection.
     */
    abstract val adapter: T?
    abstract val presenter: V

    @Inject
    lateinit var newsFeedRecyclerViewPool: FeedRecycledViewPool

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    private val feedViewModel: FeedViewModel by viewModels()

    /**
     * Looked up from the current view on each access, so it is null once the view is destroyed;
     * onSaveInstanceState uses that null to choose which state to write.
     */
    val recyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recyclerView)

    /**
     * Holds pending list layout state until the next paging submission; null means nothing is
     * waiting to be restored.
     */
    private var savedListState: Parcelable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        initDisposables()

        // observe global events
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeArticleViewEvents(this)
            }
        }

        // Observe the paging flow.
        lifecycleScope.launch {
            // Paging runs while at least CREATED, so data keeps reaching the adapter while
            // stopped, unlike the click collectors, which stop below STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                presenter.pagingData
                    .onEach { pagingData ->
                        @Suppress("UNCHECKED_CAST")
                        adapter?.submitData(lifecycle, pagingData as PagingData<I>)
                        // Because restoreListState clears the pending state, only the first
                        // submission after recreation moves the list; later submissions leave the
                        // scroll position alone.
                        restoreListState()
                    }
                    .catch { Logger.e(it) }
                    .launchIn(this)
            }
        }

        // adapter article clicks
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Clicks that arrive while the fragment is not visible are dropped.
                presenter.articleClicks.toFlow()
                    .filter { isVisible }
                    .onEach { articleClick ->
                        handleArticleClick(articleClick)
                    }.catch { Logger.e(it) }
                    .launchIn(this)
            }
        }
        // adapter external clicks
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty URLs are ignored, and the article is marked as read before any tab opens,
                // even when no activity or context is attached.
                presenter.externalUrls.toFlow()
                    .filter { it.url.isNotEmpty() && isVisible }
                    .onEach { externalClick ->
                        presenter.markArticleAsRead(externalClick.articleId)
                        activity?.let {
                            val config = CustomTabsConfig(
                                title = externalClick.pageTitle,
                                url = externalClick.url,
                            )
                            context?.let { context ->
                                customTabsManager.openUrl(
                                    context = context,
                                    url = externalClick.url,
                                    shareInfo = config
                                )
                            }
                        }
                    }.launchIn(this)
            }
        }
        // adapter load states
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                adapter?.loadStateFlow
                    ?.onEach { loadStates ->
                        (adapter as? NewsFeedAdapter)?.setLoadState(loadStates.toLoadState())
                    }
                    ?.catch { Logger.e(it) }
                    ?.launchIn(this)
            }
        }

        // The presenter observes load states only when the adapter holds no items at this point;
        // an adapter that already has items skips this.
        if (adapter?.itemCount == 0) {
            presenter.observeLoadStates(adapter?.loadStateFlow)
        }
        //restore list state from bundle
        savedInstanceState?.let {
            @Suppress("DEPRECATION")
            savedListState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed lookup is used; older versions fall back to the untyped
                // deprecated call with the same key.
                it.getParcelable("news.list.state", Parcelable::class.java)
            } else {
                it.getParcelable("news.list.state")
            }
        }
    }

    open fun setupRecyclerView() {
        recyclerView?.apply {
            // set layout manager
            val layoutManager = LinearLayoutManager(activity)
            // Makes the list return its children to the recycled view pool when it detaches, which
            // feeds the pool set below.
            layoutManager.recycleChildrenOnDetach = true
            setLayoutManager(layoutManager)
            // set animation
            itemAnimator = null
            // set adapter
            adapter = this@BaseInkFeedFragment.adapter
            // View holders are reused across every list that is given this injected pool.
            setRecycledViewPool(newsFeedRecyclerViewPool.pool)
            // add line decoration
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    // If the divider drawable cannot be loaded, the decoration keeps its default
                    // drawable.
                    ContextCompat.getDrawable(context, R.drawable.divider)
                        ?.let { setDrawable(it) }
                }
            )
        }
    }

    open fun initDisposables() {
        // override in subclass to add additional disposables
    }

    /**
     * Runs on the fragment's lifecycleScope, so it can finish after the view is gone, and
     * navigation is skipped when no activity is attached. With access, the pager opens with the
     * "path" argument, which is null if absent. Without access, a second query chooses the paywall
     * entitlement: subscriber-only articles map to METRO_SUBSCRIBER_ONLY and all others to
     * METRO_ARTICLE.
     */
    fun handleArticleClick(articleClick: ArticleClick) {
        lifecycleScope.launch {
            val hasAccess = feedViewModel.hasArticleAccess(articleClick.articleId).first()
            activity?.let {
                if (hasAccess) {
                    ArticlePagerActivity.start(
                        it,
                        articleClick,
                        arguments?.getString("path")
                    )
                } else {
                    val isSubscriberOnly = feedViewModel.isSubscriberOnly(articleClick.articleId).first()
                    val entitlement = if (isSubscriberOnly) {
                        Entitlement.METRO_SUBSCRIBER_ONLY
                    } else {
                        Entitlement.METRO_ARTICLE
                    }
                    PremiumPaywallActivity.launch(
                        context = it,
                        entitlement = entitlement
                    )
                }
            }
        }
    }

    /**
     * Scrolls the list to the position carried by each article-view event, but only while the
     * fragment is visible.
     */
    private fun observeArticleViewEvents(scope: CoroutineScope) {
        flowBus.events
            .filterIsInstance<GlobalEvent.ArticleViewEvent>()
            .onEach { event ->
                Logger.d("GlobalEvent: $event")
                if (isVisible) {
                    recyclerView?.scrollToPosition(event.articleInfo.position)
                }
            }
            .launchIn(scope)
    }

    /**
     * Runs once per pending state, so it is safe to call after every paging submission.
     */
    fun restoreListState() {
        savedListState?.let {
            recyclerView?.layoutManager?.onRestoreInstanceState(it)
            savedListState = null
        }
    }

    override fun onDestroyView() {
        // The state is captured before super so the RecyclerView still exists; onSaveInstanceState
        // and the next paging submission read it later.
        savedListState = recyclerView?.layoutManager?.onSaveInstanceState()

        super.onDestroyView()
    }

    //save scroll position
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // While the view exists, the live layout state is written, even if the layout manager
        // returns null.
        recyclerView?.let {
            // When the view no longer exists, the state captured in onDestroyView is written. The
            // key must match the one read in onViewCreated.
            state.putParcelable("news.list.state", it.layoutManager?.onSaveInstanceState())
        } ?: savedListState?.let { state.putParcelable("news.list.state", it) }
    }
}
