/*
 * Drives a feed screen by connecting view-model and repository streams to abstract hooks that
 * subclasses implement. When the view is created it builds the views and subscribes to the cached
 * feed, the remote config and tab-reselect events. It then sets up pull-to-refresh, requests the
 * initial feed and collects article-view and refresh-response events from the feed repository.
 * Each feed result goes to showFeeds, stops the refresh spinner and applies any pending list
 * position, which is kept in savedListState across view recreation and in the Bundle under
 * "news.list.state". On each resume, four view-model streams of ArticleClick open articles, route
 * them through an access check to the article or paywall, or record section clicks.
 */
package uicomponents.homepage.ui.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.base.BaseFragment
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.event.GlobalEvent
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.UiComponents
import uicomponents.homepage.refresh.AutoRefreshManager.RefreshState
import uicomponents.model.Entitlement
import uicomponents.model.MobileAppCustomComponent
import uicomponents.model.Payload
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.FeedItem
import unnamed.HomepageViewModel
import unnamed.Logger
import unnamed.ViewExtensionsKt

/**
 * Abstract base for Feed Screens
 *
 * @param B: The data binding type
 * @param I: The type of item displayed in the feed
 *
 */
abstract class BaseFeedFragment<I : FeedItem, V : HomepageViewModel,B : ViewDataBinding>(
    val appInterface: BaseAppInterface,
    private val configRepository: BaseConfigRepository,
    @LayoutRes layoutId: Int
) : BaseFragment<B>(layoutId) {

    abstract val viewModel: V
    /**
     * Pending layout-manager state. It is set in onDestroyView or read from the Bundle in
     * onViewCreated, then applied once and cleared by restoreScrollState.
     */
    private var savedListState: Parcelable? = null

    /**
     * Called first in onViewCreated, before initDisposables and setupRefresh, so subclasses should
     * assign recyclerView and refreshLayout here; otherwise setupRefresh returns early and scroll
     * calls do nothing.
     */
    abstract fun initViews()
    abstract fun showFeeds(feeds: List<I>)
    /**
     * Besides tracking, this is the only action a pull-to-refresh gesture triggers, through
     * refreshFeed.
     */
    abstract fun onFeedLoadFinished()
    abstract fun applyCustomComponent(customComponent: MobileAppCustomComponent)
    /**
     * Both are set to null in onDestroyView, and every use goes through a safe call, so events
     * arriving with no view are ignored.
     */
    abstract var recyclerView: RecyclerView?
    abstract var refreshLayout: SwipeRefreshLayout?

    fun getPageName() = if (UiComponents.uicConfig.isAFR) "home" else "index"
    fun getProductFlavor() = UiComponents.uicConfig.productFlavor

    fun setupRefresh() {
        // With no refresh layout, no listener is installed.
        val refreshLayout = refreshLayout ?: return
        ViewExtensionsKt.applyRefreshColors(refreshLayout)
        refreshLayout.setOnRefreshListener { refreshFeed() }
    }

    open fun initDisposables() {
        // Work runs on the io scheduler and results arrive on the main thread. The disposable goes
        // into viewDisposables, so it follows the view, not the fragment. Each emission is
        // destructured into a feed list and a refresh state, which are cast to the subclass item
        // type.
        viewModel.cachedFeedObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (feeds, refreshState) -> onFeedsLoaded(feeds as List<I>, refreshState as RefreshState?) },
                { error -> logFeedsError(error) }
            ).also { viewDisposables.add(it) }

        // The config is fetched again on each view creation, and only its custom component is
        // used.
        configRepository.fetchConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { config -> onCustomComponentLoaded(config) },
                { error -> logConfigError(error) }
            ).also { viewDisposables.add(it) }

        // Runs in the view lifecycle scope, so collection ends with the view; reselecting the home
        // tab scrolls the list to the top.
        viewLifecycleOwner.lifecycleScope.launch {
            flowBus.events
                .filterIsInstance<GlobalEvent.HomeTabReselected>()
                .onEach { scrollToTop() }
                .launchIn(this)
        }
    }

    private fun onFeedsLoaded(feeds: List<I>, refreshState: RefreshState?) {
        showFeeds(feeds)

        refreshLayout?.let { ViewExtensionsKt.stopRefresh(it) }

        // A saved position still wins over this, because restoreScrollState runs afterwards: when
        // savedListState is non-null, the list jumps to 0 and then back to the saved position.
        if (refreshState == RefreshState.Failed) {
            scrollToTop()
        }

        // Runs after showFeeds so the position applies to the list just shown. Because the state
        // is cleared once applied, only the first load after recreation restores it.
        restoreScrollState()
    }

    private fun onCustomComponentLoaded(config: GraphContainer<Payload>) {
        val component  = config.data!!.mobileAppConfig.config.customComponent
        // A null custom component is skipped, leaving the layout as it is.
        component?.let { applyCustomComponent(it) }
    }

    fun restoreScrollState() {

        if (savedListState != null) {
            recyclerView?.layoutManager?.onRestoreInstanceState(savedListState)
            savedListState = null
        }
    }

    open fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * The layout manager state must be read before setRecyclerView(null), after which
     * recyclerView may no longer return the list. The saved state lets a view recreated
     * inside the same fragment instance return to its old position.
     */
    override fun onDestroyView() {
        savedListState = recyclerView?.layoutManager?.onSaveInstanceState()
        // Detaching the adapter and dropping the view references releases the old view hierarchy,
        // while the fragment instance and savedListState live on.
        recyclerView?.adapter = null
        recyclerView = null
        refreshLayout = null
        super.onDestroyView()
    }

    private  fun collectGlobalEvents(scope: CoroutineScope) {
        // Each article-view event scrolls the list to that article's position.
        appInterface.getFeedRepository()!!.events
            .filterIsInstance<GlobalEvent.ArticleViewEvent>()
            .onEach { event ->
                Logger.debug("GlobalEvent: $event")
                recyclerView?.scrollToPosition(event.articleInfo.position)
            }
            .launchIn(scope)

        appInterface.getFeedRepository()!!.events
            .filterIsInstance<GlobalEvent.RefreshResponseEvent>()
            .onEach { event ->
                Logger.debug("GlobalEvent: $event")
                // Only responses loaded from cache stop the spinner and show the last-updated
                // message. A missing exception message becomes an empty string.
                event.responseStatus.takeIf { it.loadedFromCache }
                    ?.let { status ->
                        refreshLayout?.let { ViewExtensionsKt.stopRefresh(it) }
                        val errorMessage = status.exception?.message ?: ""
                        showLastUpdatedError(errorMessage, event.lastUpdated)
                    }
            }
            .launchIn(scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDisposables()
        setupRefresh()

        // The initial feed is requested only after the subscriptions and refresh listener are in
        // place.
        viewModel.loadInitialFeed()

        viewLifecycleOwner.lifecycleScope.launch {
            collectGlobalEvents(this)
        }

        // Bundle state replaces any state kept from onDestroyView. Feed results are delivered
        // through the main-thread scheduler, so they arrive after this method returns and see this
        // value.
        if (savedInstanceState != null) {
            savedListState = savedInstanceState.getParcelable("news.list.state")
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // State is saved only while a view exists. The key must match the one read in
        // onViewCreated.
        view?.let {
            recyclerView?.let { recyclerView ->
                val saveState = recyclerView.layoutManager?.onSaveInstanceState()
                state.putParcelable("news.list.state", saveState)
            }
        }
    }

    /**
     * Pull-to-refresh records a manual refresh and hands over to the subclass. The spinner stops
     * on the next feed emission or cache refresh response.
     */
    private fun refreshFeed() {
        viewModel.trackManualRefresh()
        onFeedLoadFinished()
    }

    override fun onResume() {
        super.onResume()
        // These subscriptions go into lifecycleDisposables and are created anew on every resume.
        // Each filter requires the view lifecycle to be RESUMED, so clicks emitted at other times
        // are dropped.
        viewModel.sectionObservable
            .ofType(ArticleClick::class.java)
            .filter { isResumedForScroll(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleArticleClick(it) },
                { error -> logArticleClickError(error) }
            ).also { lifecycleDisposables.add(it) }

        viewModel.manualRefreshObservable
            .ofType(ArticleClick::class.java)
            .filter { isLinkClick(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { openArticle(it) }
            .also { lifecycleDisposables.add(it) }

        viewModel.autoRefreshObservable
            .ofType(ArticleClick::class.java)
            .filter { isResumedForHeadline(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trackHeadlineClick(it) },
                { error -> logHeadlineError(error) }
            ).also { lifecycleDisposables.add(it) }

        viewModel.feedRefreshObservable
            .ofType(ArticleClick::class.java)
            .filter { isResumedForImage(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { trackImageClick(it) },
                { error -> logImageError(error) }
            ).also { lifecycleDisposables.add(it) }
    }

    private fun handleArticleClick(articleClick: ArticleClick) {
        // Every click on this stream goes through the access check before anything opens.
        checkEntitlementAndOpen(articleClick)
    }

    private fun isLinkClick(click: ArticleClick): Boolean {
        return click.url.isNotEmpty() && viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun isResumedForScroll(click: ArticleClick): Boolean {
        return viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun isResumedForImage(click: ArticleClick): Boolean {
        return viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun isResumedForHeadline(click: ArticleClick): Boolean {
        return viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun trackHeadlineClick(click: ArticleClick) {
        viewModel.trackSectionClick(
            getPageName(),
            click.label ?: "article headline",
            click.sectionName,
            click.layoutName
        )
    }

    private fun trackImageClick(click: ArticleClick) {
        viewModel.trackSectionClick(
            getPageName(),
            "article image",
            click.sectionName,
            click.layoutName
        )
    }

    /**
     * Only the first value decides. For example, if the stream completes without emitting,
     * single(false) yields false, and routeArticleOpen sends the user to the paywall.
     */
    fun checkEntitlementAndOpen(articleClick: ArticleClick) {
        (appInterface.httpOkObserve(articleClick.articleId) as Observable<Boolean>)
            .take(1)
            // An empty stream counts as no access
            .single(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isFullAccess -> routeArticleOpen(articleClick, isFullAccess) },
                { error -> logRouteError(error) }
            ).also { lifecycleDisposables.add(it) }
    }

    private fun routeArticleOpen(articleClick: ArticleClick, isFullAccess: Boolean) {
        // Nothing opens when the fragment has no activity.
        val context = activity ?: return

        if (isFullAccess) {
            // The article path comes from the fragment's "path" argument and may be null.
            val articlePath = arguments?.getString("path")
            appInterface.openArticleWithPath(context, articleClick, articlePath)
        } else {
            // The same flag that picks the page name "home" over "index" picks the AFR entitlement
            // over the Metro one.
            val entitlement = if (UiComponents.uicConfig.isAFR) Entitlement.AFR_ARTICLE else Entitlement.METRO_ARTICLE
            val articlePath = arguments?.getString("path")
            appInterface.openPaywallWithInternalArticle(
                caller = context,
                requestedEntitlement = entitlement,
                path = articlePath,
                articleClick = articleClick
            )
        }
    }

    private fun openArticle(articleClick: ArticleClick) {
        // Unlike routeArticleOpen, this opens the article with no path and no access check.
        val context = activity ?: return
        appInterface.openArticle(context, articleClick)
    }

    /**
     * Each log helper forwards the error to Logger.error. They differ only in which stream they
     * serve.
     */
    private fun logConfigError(error: Throwable) {
        Logger.error(error)
    }

    private fun logFeedsError(error: Throwable) {
        Logger.error(error)
    }

    private fun logRouteError(error: Throwable) {
        Logger.error(error)
    }

    private fun logArticleClickError(error: Throwable) {
        Logger.error(error)
    }

    private fun logImageError(error: Throwable) {
        Logger.error(error)
    }

    private fun logHeadlineError(error: Throwable) {
        Logger.error(error)
    }



}
