/*
 * Shows the homepage news feed as a 60-column grid list inside a collapsing app bar. The fragment
 * takes its dependencies through its constructor, so the nested FeedFragmentFactory must create
 * it, and the same dependencies are handed on to the view model factory. initViews builds the
 * adapter and grid, showFeeds pushes each new list to both the span lookup and the adapter, and
 * the view model's fetch methods are passed into the adapter as callbacks. Auto-refresh runs
 * between onResume and onPause, and on non-AFR builds the tag line fades and tightens its bottom
 * margin as the app bar collapses.
 */
package uicomponents.homepage.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.refresh.AutoRefreshManager.RefreshState
import uicomponents.homepage.repository.BaseCollectionChildAssetsRepository
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.ui.base.BaseFeedFragment
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.MobileAppCustomComponent
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.utils.DefaultStoryTileViewFactory
import uicomponents.model.utils.StoryTileViewFactory
import io.reactivex.schedulers.Schedulers
import unnamed.FeedAdapter
import unnamed.FeedItemDiffCallback
import unnamed.FeedItemSpanSizeLookup
import unnamed.GlobalEventBus as FlowBus
import unnamed.HomepageBinding
import unnamed.HomepageViewModel2
import unnamed.HomepageViewModelFactory
import unnamed.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseNewsFeedRepository as NewsFeedRepository
import unnamed.R
import unnamed.SpacingItemDecoration
import unnamed.getDimensionPixelSize
import unnamed.joinNormalizedWords
import unnamed.toolbarHeight

/**
 * Has no no-argument constructor, so the system can only recreate it through a FragmentFactory
 * such as FeedFragmentFactory below.
 */
class HomepageFragment(
    appInterface: BaseAppInterface,
    templateEngine: TemplateEngine,
    newsFeedRepository: NewsFeedRepository,
    sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    newsFeedItemModelFactory: NewsFeedItemModelFactory,
    adPolicy: HomepageAdsPolicy,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    flowBus: FlowBus,
    private val autoRefreshManager: AutoRefreshManager,
    private val featureFlagManager: FeatureFlagManager,
    private val snackbarAnchorViewId: Int?,
    private val snackbarBottomMarginRes: Int?,
    nuidRepository: NuidRepository,
    private val latestPostsRepository: BaseLatestPostsRepository,
    private val performanceTraceHelper: PerformanceTraceHelper,
    private val storyTileViewFactory: StoryTileViewFactory,
    private val collectionChildAssetsRepository: BaseCollectionChildAssetsRepository?,
) : BaseFeedFragment<FeedItem, HomepageViewModel2, HomepageBinding>(appInterface, configRepository, R.layout.fragment_homepage),
  AppBarLayout.OnOffsetChangedListener {

  /**
   * Lazy because getString needs an attached context, so the first read must come after the
   * fragment is attached.
   */
  val title: String by lazy { getString(R.string.title_homepage) }
  var tagLineMarginBottom: Float = 0f
  var tagLineLayoutParams: ViewGroup.MarginLayoutParams? = null

  override var recyclerView: RecyclerView? = null
  override var refreshLayout: SwipeRefreshLayout? = null
  var feedAdapter: FeedAdapter? = null
  /**
   * -1 means not measured yet; onOffsetChanged computes it on the first callback and onDestroyView
   * resets it so the next view is measured again.
   */
  private var scrollRange: Int = -1
  /**
   * Last alpha applied to the tag line, used to skip layout work when the offset gives the same
   * value again.
   */
  private var lastAlpha: Float = -1f
  /**
   * Span-size lookup for the grid; showFeeds and applyCustomComponent feed it the data it uses to
   * size each row.
   */
  val componentAdapter by lazy { FeedItemSpanSizeLookup() }
  /**
   * Created through the factory so the view model gets the same repositories and helpers that were
   * passed to this fragment.
   */
  override val viewModel: HomepageViewModel2 by viewModels {
    HomepageViewModelFactory(
        appInterface,
        newsFeedRepository,
        sectionFilter,
        deviceInfo,
        imageUrlFormatter,
        configRepository,
        newsFeedItemModelFactory,
        adPolicy,
        environment,
        analytics,
        metroErrorUtil,
        templateEngine,
        autoRefreshManager,
        featureFlagManager,
        nuidRepository,
        latestPostsRepository,
        collectionChildAssetsRepository
    )
  }

  /**
   * Starts the home_page_tti trace, which showFeeds stops once the first list is submitted.
   */
  override fun initViews() {
    performanceTraceHelper.startTrace("home_page_tti")
    recyclerView = binding?.rvHomepage
    refreshLayout = binding?.layoutRefresh

    feedAdapter = FeedAdapter(
        FeedItemDiffCallback,
        title.joinNormalizedWords(),
        viewLifecycleOwner,
        appInterface,
        storyTileViewFactory,
        viewModel::fetchLatestPosts,
        viewModel::fetchCollectionChildAssets,
        deviceInfo
    )

    recyclerView?.apply {
      tag = "index"
      // Each item's width is the number of these 60 spans the lookup returns, e.g. 30 spans fills
      // half a row and 20 fills a third.
      val spanCount = 60
      val layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
        orientation = RecyclerView.VERTICAL
        spanSizeLookup = componentAdapter
      }
      this.layoutManager = layoutManager
      // No item animator, so resubmitted lists replace rows without change animations.
      itemAnimator = null
      adapter = feedAdapter
      addItemDecoration(
          SpacingItemDecoration(requireContext(), resources.getDimension(R.dimen.medium_margin).toInt())
      )
    }
  }

  /**
   * The offset listener is only added off AFR, so the tag line fade in onOffsetChanged only runs
   * on those builds.
   */
  override fun HomepageBinding.onBindingReady() {
    isSmh = getProductFlavor() == getString(R.string.smh_variant)
    isAfr = UiComponents.uicConfig.isAFR
    if (!isAfr) {
      layoutTopbar.addOnOffsetChangedListener(this@HomepageFragment)
    }
  }

  /**
   * Null or 0 resource id gives 0, and so does a detached fragment with no context; otherwise the
   * dimension in pixels.
   */
  override val snackbarBottomMargin: Int
    get() {
      return snackbarBottomMarginRes?.takeIf { it != 0 }?.let { resId -> context?.getDimensionPixelSize(resId) } ?: 0
    }
  override val rootView: View?
    get() {
      // prefer to display snackbar over this anchored view if provided, else fallback to root of this layout
      return snackbarAnchorViewId?.takeIf { it != 0 }?.let { anchorId -> activity?.findViewById<View>(anchorId) } ?: binding?.root
    }

  /**
   * Holds one set of dependencies and builds every HomepageFragment from it;
   * snackbarBottomMarginRes defaults to 0, which snackbarBottomMargin treats as no margin.
   */
  abstract class FeedFragmentFactory(
      private val appInterface: BaseAppInterface,
      private val templateEngine: TemplateEngine,
      private val newsFeedRepository: NewsFeedRepository,
      private val sectionFilter: SectionFilter,
      private val deviceInfo: DeviceInfo,
      private val imageUrlFormatter: ImageUrlFormatter,
      private val configRepository: BaseConfigRepository,
      private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
      private val adPolicy: HomepageAdsPolicy,
      private val environment: Environment,
      private val analytics: Analytics,
      private val metroErrorUtil: MetroErrorUtil,
      private val autoRefreshManager: AutoRefreshManager,
      private val featureFlagManager: FeatureFlagManager,
      private val flowBus: FlowBus,
      private val snackbarAnchorViewId: Int? = null,
      private val snackbarBottomMarginRes: Int = 0,
      private val nuidRepository: NuidRepository,
      private val latestPostsRepository: BaseLatestPostsRepository,
      private val performanceTraceHelper: PerformanceTraceHelper,
      private val storyTileViewFactory: StoryTileViewFactory = DefaultStoryTileViewFactory(),
      private val collectionChildAssetsRepository: BaseCollectionChildAssetsRepository? = null,
  ) : FragmentFactory() {
    /**
     * Checks that UiComponents is initialised before any class name is handled, so even fragments
     * handed to super fail fast when it is not.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
      if (!UiComponents.isInitialised()) throw IllegalStateException("Please initialise UIComponents library")
      return when (className) {
        HomepageFragment::class.java.name -> HomepageFragment(
            appInterface = appInterface,
            templateEngine = templateEngine,
            newsFeedRepository = newsFeedRepository,
            sectionFilter = sectionFilter,
            deviceInfo = deviceInfo,
            imageUrlFormatter = imageUrlFormatter,
            configRepository = configRepository,
            newsFeedItemModelFactory = newsFeedItemModelFactory,
            adPolicy = adPolicy,
            environment = environment,
            analytics = analytics,
            metroErrorUtil = metroErrorUtil,
            flowBus = flowBus,
            autoRefreshManager = autoRefreshManager,
            featureFlagManager = featureFlagManager,
            snackbarAnchorViewId = snackbarAnchorViewId,
            snackbarBottomMarginRes = snackbarBottomMarginRes,
            nuidRepository = nuidRepository,
            latestPostsRepository = latestPostsRepository,
            performanceTraceHelper = performanceTraceHelper,
            storyTileViewFactory = storyTileViewFactory,
            collectionChildAssetsRepository = collectionChildAssetsRepository,
        )
        else -> super.instantiate(classLoader, className)
      }
    }
  }

  companion object {}

  /**
   * Stores these two constructor arguments in properties this class does not declare itself, so
   * they live in the base class.
   */
  init {
    this.deviceInfo = deviceInfo
    this.flowBus = flowBus
  }

  /**
   * True only when a non-zero bottom margin resource resolved to a positive pixel size.
   */
  private fun hasBottomInset(): Boolean {
    return snackbarBottomMargin > 0
  }

  /**
   * Idle changes nothing; any other state shows the refresh spinner and resets the adapter's bind
   * flags and callbacks before the reload starts.
   */
  private fun applyRefreshStrategy(refreshStrategy: RefreshState) {
    if (refreshStrategy == RefreshState.Idle) return
    refreshLayout?.isRefreshing = true
    feedAdapter?.setBindFlags(false)
    feedAdapter?.updateCallbacks(true, null)
  }

  /**
   * Runs after applyRefreshStrategy in the same subscription, so the spinner is already showing
   * when the view model starts the refresh.
   */
  private fun triggerRefresh(refreshStrategy: RefreshState) {
    if (refreshStrategy == RefreshState.Idle) return
    viewModel.startAutoRefresh(refreshStrategy)
  }

  /**
   * Adds snap scrolling to the collapsing toolbar only on AFR phones with no bottom inset; OR-ing
   * the flag means calling this on every resume leaves the flags unchanged.
   */
  private fun updateAppBarScrollFlags() {
    if (!deviceInfo.isTablet() && UiComponents.uicConfig.isAFR && !hasBottomInset()) {
      (binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams).let { it.scrollFlags = it.scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP }
      binding?.layoutTopbar?.requestLayout()
    }
  }

  override fun onFragmentVisible() {
    super.onFragmentVisible()
  }

  /**
   * Stored on the span lookup so row sizing can take the custom component into account.
   */
  override fun applyCustomComponent(customComponent: MobileAppCustomComponent) {
    componentAdapter.customComponent = customComponent
  }

  /**
   * Restarts auto-refresh after each load and passes the spinner's current state to the adapter;
   * the callback then clears the adapter's refreshing state.
   */
  override fun onFeedLoadFinished() {
    viewModel.startAutoRefresh()
    feedAdapter?.setBindFlags(false)
    refreshLayout?.let { layout ->
      feedAdapter?.updateCallbacks(layout.isRefreshing) { feedAdapter?.updateCallbacks(false, null) }
    }
  }

  /**
   * Expands the app bar first so the header shows again along with the top of the list.
   */
  override fun scrollToTop() {
    binding?.layoutTopbar?.setExpanded(true)
    super.scrollToTop()
  }

  /**
   * The lookup gets the new list before the adapter does, so span sizes are read from the same
   * items being shown.
   */
  override fun showFeeds(feeds: List<FeedItem>) {
    componentAdapter.feeds = feeds
    feedAdapter?.submitFeeds(feeds)
    performanceTraceHelper.stopTrace("home_page_tti")
  }

  /**
   * Clears cached layout data and the adapter, because a recreated view has new layout params and
   * the old adapter would keep the destroyed views.
   */
  override fun onDestroyView() {
    scrollRange = -1
    tagLineLayoutParams = null
    feedAdapter = null
    super.onDestroyView()
  }

  /**
   * Example: totalScrollRange 300 and toolbar height 100 give scrollRange 200; an offset of -50
   * gives alpha 0.75, and a 16px margin becomes 12px.
   */
  override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    if (!isVisible) return
    binding?.tagLine?.run {
      if (scrollRange == -1) {
        val toolbarHeight = (requireActivity() as AppCompatActivity).toolbarHeight()
        // If no layout is passed, scrollRange stays -1 and the measurement is tried again on the
        // next callback.
        if (appBarLayout == null) return
        scrollRange = appBarLayout.totalScrollRange - toolbarHeight
        tagLineMarginBottom = resources.getDimension(R.dimen.tag_line_margin_bottom)
        tagLineLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
      }

      // fade the tag line out as the app bar collapses
      alpha = 1f - (kotlin.math.abs(verticalOffset) / scrollRange.toFloat())
      // Skips the margin and layout update when the fade has not changed since the last callback.
      if (alpha == lastAlpha) return@run

      // manually adjust margin bottom as tag line should be close to top bar when collapsed
      tagLineLayoutParams?.run {
        val tagLineBottomMargin = (tagLineMarginBottom * alpha).toInt()
        setMargins(leftMargin, topMargin, rightMargin, tagLineBottomMargin)
      }

      // Setting the params again is what makes the view lay out with the new bottom margin.
      layoutParams = tagLineLayoutParams
      lastAlpha = alpha
    }
  }

  /**
   * Stops auto-refresh while the fragment is not in the foreground; onResume subscribes again.
   */
  override fun onPause() {
    super.onPause()
    viewModel.stopAutoRefresh()
  }

  override fun onResume() {
    super.onResume()
    // Refresh events are received off the main thread and handled on it, because the handlers
    // change views; errors are only logged.
    lifecycleDisposables.add(autoRefreshManager.observeRefresh()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ refreshStrategy ->
          applyRefreshStrategy(refreshStrategy)
          triggerRefresh(refreshStrategy)
        }) { Logger.e(it) })
    // Runs on each resume, after the subscription is set up.
    updateAppBarScrollFlags()
  }

}
