package uicomponents.homepage.ui.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.github.wax911.library.model.body.GraphContainer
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
import unnamed.applyRefreshColors
import unnamed.dw
import unnamed.kke
import unnamed.qn8
import unnamed.stopRefresh
import unnamed.toObservable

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
    private var savedListState: Parcelable? = null

    abstract fun initViews()
    abstract fun showFeeds(feeds: List<I>)
    abstract fun onFeedLoadFinished()
    abstract fun applyCustomComponent(customComponent: MobileAppCustomComponent)
    abstract fun getRecyclerView(): RecyclerView?
    abstract fun setRecyclerView(recyclerView: RecyclerView?)
    abstract fun getRefreshLayout(): SwipeRefreshLayout?
    abstract fun setRefreshLayout(refreshLayout: SwipeRefreshLayout?)

    /**
     * Gives "home" under the AFR config and "index" otherwise. It is sent with every section
     * click.
     */
    fun getPageName() = if (UiComponents.uicConfig.isAFR()) "home" else "index"
    fun getProductFlavor() = UiComponents.uicConfig.productFlavor

    fun setupRefresh() {
        // Without a refresh layout there is nothing to configure.
        val refreshLayout = getRefreshLayout() ?: return
        refreshLayout.applyRefreshColors()
        refreshLayout.setOnRefreshListener { refreshFeed() }
    }

    /**
     * Overrides must call super, or the feed, config and scroll-to-top subscriptions are never
     * made. The first two are held in viewDisposables.
     */
    open fun initDisposables() {
        viewModel.cachedFeedObservable
            .subscribeOn(kke.c())
            .observeOn(dw.a())
            .subscribe(
                { (feeds, refreshState) -> onFeedsLoaded(feeds, refreshState) },
                { error -> logFeedsError(error) }
            ).also { viewDisposables.add(it) }

        configRepository.loadConfig()
            .subscribeOn(kke.c())
            .observeOn(dw.a())
            .subscribe(
                { config -> onCustomComponentLoaded(config) },
                { error -> logConfigError(error) }
            ).also { viewDisposables.add(it) }

        qn8.a(viewLifecycleOwner).launch {
            flowBus.events
                .filterIsInstance<GlobalEvent.HomeTabReselected>()
                .onEach { scrollToTop() }
                .launchIn(this)
        }
    }

    /**
     * Order matters: the feeds are shown first, so any pending saved state is applied last. After
     * a Failed refresh with a pending restore, the restored position wins over the scroll to top.
     */
    private fun onFeedsLoaded(feeds: List<I>, refreshState: RefreshState?) {
        showFeeds(feeds)

        getRefreshLayout()?.stopRefresh()

        if (refreshState == RefreshState.Failed) {
            scrollToTop()
        }

        restoreScrollState()
    }

    private fun onCustomComponentLoaded(config: GraphContainer<Payload>) {
        // This throws when the response has no data. A missing custom component is simply not
        // applied.
        val component  = config.data!!.mobileAppConfig.config.customComponent
        component?.let { applyCustomComponent(it) }
    }

    /**
     * A pending state is applied once and then cleared, so later feed emissions keep the user's
     * current position instead of jumping back.
     */
    fun restoreScrollState() {

        if (savedListState != null) {
            getRecyclerView()?.layoutManager?.onRestoreInstanceState(savedListState)
            savedListState = null
        }
    }

    open fun scrollToTop() {
        getRecyclerView()?.scrollToPosition(0)
    }

    /**
     * The layout manager state must be read before setRecyclerView(null), after which
     * getRecyclerView() may no longer return the list. The saved state lets a view recreated
     * inside the same fragment instance return to its old position.
     */
    override fun onDestroyView() {
        savedListState = getRecyclerView()?.layoutManager?.onSaveInstanceState()
        getRecyclerView()?.adapter = null
        setRecyclerView(null)
        setRefreshLayout(null)
        super.onDestroyView()
    }

    private  fun collectGlobalEvents(scope: CoroutineScope) {
        appInterface.feedRepository.events
            .filterIsInstance<GlobalEvent.ArticleViewEvent>()
            .onEach { event ->
                Logger.debug("GlobalEvent: $event")
                getRecyclerView()?.scrollToPosition(event.articleInfo.position)
            }
            .launchIn(scope)

        appInterface.feedRepository.events
            .filterIsInstance<GlobalEvent.RefreshResponseEvent>()
            .onEach { event ->
                Logger.debug("GlobalEvent: $event")
                // Only responses loaded from cache stop the spinner and show the last-updated
                // message. A missing exception message becomes an empty string.
                event.responseStatus.takeIf { it.loadedFromCache }
                    ?.let { status ->
                        getRefreshLayout()?.stopRefresh()
                        val errorMessage = status.exception?.message ?: ""
                        showLastUpdatedError(errorMessage, event.lastUpdated)
                    }
            }
            .launchIn(scope)
    }

    /**
     * initViews runs first so the recycler and refresh layout exist before subscriptions and the
     * refresh listener use them. The saved list state read below is only applied by the next feed
     * emission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDisposables()
        setupRefresh()

        viewModel.loadInitialFeed()

        qn8.a(viewLifecycleOwner).launch {
            collectGlobalEvents(this)
        }

        if (savedInstanceState != null) {
            savedListState = savedInstanceState.getParcelable("news.list.state")
        }
    }

    /**
     * Nothing is written when there is no view or recycler view, so onViewCreated then reads null
     * and skips the restore. The key must match the one read there.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        view?.let {
            getRecyclerView()?.let { recyclerView ->
                val saveState = recyclerView.layoutManager?.onSaveInstanceState()
                state.putParcelable("news.list.state", saveState)
            }
        }
    }

    /**
     * Pull-to-refresh records the manual refresh and then hands control to onFeedLoadFinished.
     */
    private fun refreshFeed() {
        viewModel.trackManualRefresh()
        onFeedLoadFinished()
    }

    /**
     * These subscriptions are added on every resume and held in lifecycleDisposables. Each filter
     * drops emissions unless the view lifecycle is RESUMED.
     */
    override fun onResume() {
        super.onResume()
        viewModel.sectionObservable
            .toObservable()
            .filter { isResumedForScroll(it) }
            .observeOn(dw.a())
            .subscribe(
                { handleArticleClick(it) },
                { error -> logArticleClickError(error) }
            ).also { lifecycleDisposables.add(it) }

        // Only clicks with a non-empty url pass here, and they open directly without the
        // entitlement check.
        viewModel.manualRefreshObservable
            .toObservable()
            .filter { isLinkClick(it) }
            .observeOn(dw.a())
            .subscribe { openArticle(it) }
            .also { lifecycleDisposables.add(it) }

        viewModel.autoRefreshObservable
            .toObservable()
            .filter { isResumedForHeadline(it) }
            .observeOn(dw.a())
            .subscribe(
                { trackHeadlineClick(it) },
                { error -> logHeadlineError(error) }
            ).also { lifecycleDisposables.add(it) }

        viewModel.feedRefreshObservable
            .toObservable()
            .filter { isResumedForImage(it) }
            .observeOn(dw.a())
            .subscribe(
                { trackImageClick(it) },
                { error -> logImageError(error) }
            ).also { lifecycleDisposables.add(it) }
    }

    private fun handleArticleClick(articleClick: ArticleClick) {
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

    /**
     * "article headline" is used when the click has no label.
     */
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
     * Only the first emission decides between opening the article and showing the paywall.
     */
    fun checkEntitlementAndOpen(articleClick: ArticleClick) {
        appInterface.observeArticle(articleClick.articleId)
            .take(1)
            // An empty stream counts as no access
            .single(false)
            .observeOn(dw.a())
            .subscribe(
                { isFullAccess -> routeArticleOpen(articleClick, isFullAccess) },
                { error -> logRouteError(error) }
            ).also { lifecycleDisposables.add(it) }
    }

    /**
     * This returns without doing anything when the fragment is not attached to an activity. Both
     * branches pass the "path" argument, which is null if it was never set.
     */
    private fun routeArticleOpen(articleClick: ArticleClick, isFullAccess: Boolean) {
        val context = activity ?: return

        if (isFullAccess) {
            val articlePath = arguments?.getString("path")
            appInterface.openArticleWithPath(context, articleClick, articlePath)
        } else {
            // The paywall entitlement follows the same AFR switch as getPageName.
            val entitlement = if (UiComponents.uicConfig.isAFR()) Entitlement.AFR_ARTICLE else Entitlement.METRO_ARTICLE
            val articlePath = arguments?.getString("path")
            appInterface.openPaywallWithInternalArticle(
                context = context,
                entitlement = entitlement,
                customPaywallComponent = null,
                articlePath = articlePath,
                articleClick = articleClick
            )
        }
    }

    private fun openArticle(articleClick: ArticleClick) {
        val context = activity ?: return
        appInterface.openArticle(context, articleClick)
    }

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
