/*
 * Shows one article in a fragment: it asks the view model for the article by the ids in its
 * arguments, then shows loading, content or error states in a list and adapts the share and gift
 * toolbar buttons. Setup in onViewCreated builds the adapter and starts the content and onboarding
 * collectors. onVisibilityChanged starts or cancels a job of collectors for errors, sharing,
 * recommendations, paywall, metering and link navigation. Ad playback follows both the visibility
 * flag and the list's scroll state. The list position and scroll offset are saved with the
 * instance state and restored into the list on the first content or recommendations update that
 * follows.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.common.ui.LoadingDialogFragment
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import com.calbevel.ink.metro.module.article.gifting.ArticleGiftingViewModel
import com.calbevel.ink.metro.module.article.gifting.GiftingLaunchResult
import com.calbevel.ink.metro.module.article.model.ArticleContent
import com.calbevel.ink.metro.module.article.model.ResultStatus
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleAdapter
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import uicomponents.article.instagram.InstagramManager
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.event.GlobalEvent
import uicomponents.core.network.NetworkMonitor
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.Entitlement
import unnamed.ArticleOverlayUi
import unnamed.ChartbeatType
import unnamed.ColorResources
import unnamed.CustomTabLinkOpener
import unnamed.CustomTabsConfig
import unnamed.BaseArticleLayoutBinding
import unnamed.PaywallRuleViewModel
import unnamed.TikTokManager
import unnamed.TweetEmbedHtml
import unnamed.GestureListener
import unnamed.IdResources
import unnamed.LayoutResources
import unnamed.Logger
import unnamed.MeteringViewModel
import unnamed.OnboardingUi
import unnamed.RecommendationsResponse
import unnamed.SnackbarUtils
import unnamed.StringResources
import unnamed.ThemeResources
import unnamed.hide
import unnamed.makeInvisible
import unnamed.shareContent
import unnamed.show

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment<BaseArticleLayoutBinding>(LayoutResources.fragment_article) {

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var instagramManager: InstagramManager

    @Inject
    lateinit var messageDisplayManager: MessageDisplayManager

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var imageUrlFormatter: ImageUrlFormatter

    @Inject
    lateinit var webViewAdConfig: WebViewAdConfig

    /**
     * Lives only while the view exists: it is created in setupRecyclerView and released in
     * onDestroyView.
     */
    private var adapter: ArticleAdapter? = null

    /**
     * Last value passed to onVisibilityChanged; it decides whether a newly built adapter starts
     * with its ads paused.
     */
    private var visible = false

    /**
     * Makes trackPageView run once per visible period; onPause and being hidden reset it, so the
     * next showing counts again.
     */
    private var initialLoadDone = false

    internal var loadingDialog: LoadingDialogFragment? = null

    private var shareEnabled = false

    /**
     * List position read in onViewStateRestored and held until restoreListState applies it once
     * content is in the adapter.
     */
    private var savedListState: Parcelable? = null

    /**
     * Running vertical scroll distance in pixels, saved and restored with the instance state and
     * never below zero.
     */
    private var scrollOffset = 0

    private val eventViewModel by viewModels<PaywallRuleViewModel>()

    internal val articleViewModel by viewModels<ArticleViewModel>()

    private val giftingViewModel by viewModels<ArticleGiftingViewModel>()

    private val meteringViewModel by viewModels<MeteringViewModel>()

    private val postId by lazy { arguments?.getString(ARG_POST_ID) }

    /**
     * Falls back to an empty id when the argument is missing; requireArguments throws if the
     * fragment has no arguments at all.
     */
    private val articleId: String by lazy { requireArguments().getString(ARG_ARTICLE_ID, "") }

    private val universalLink by lazy { arguments?.getString(ARG_UNIVERSAL_LINK) }

    private val lastModified by lazy {
        // newInstance stores the date as epoch millis; without that argument the current time is
        // used.
        DateTime(requireArguments().getLong(ARG_ARTICLE_LAST_MODIFIED, System.currentTimeMillis()))
    }

    /**
     * Holds all collectors started while visible, so one cancel stops them together.
     */
    private var viewUpdateJob: Job? = null

    /**
     * Looked up in the host activity, not in this fragment's layout, so it is null when the
     * activity has no such button.
     */
    private val shareButton: ImageButton? by lazy {
        activity?.findViewById<ImageButton>(IdResources.articleToolbarShareButton)
    }
    private val shareGiftButton: ImageButton? by lazy {
        activity?.findViewById<ImageButton>(IdResources.articleToolbarShareGiftButton)
    }

    sealed class ViewState {
        object Loading : ViewState()
        /**
         * The first value is the article, which may be null; the second is passed as the third
         * argument to the adapter's updateItems.
         */
        data class Success(val content: Pair<ArticleContent?, String?>) : ViewState()
        data class Error(val message: String, val secondaryMessage: String?) : ViewState()
    }

    /**
     * Throws a NullPointerException when no view exists, so call it only between onViewCreated and
     * onDestroyView.
     */
    private fun requireBinding(): BaseArticleLayoutBinding = binding!!

    private fun setupRecyclerView() {
        // The listener wraps both the list and the activity's pager, so the WebView scroll
        // callback below can switch pager swiping off while a WebView is scrolling.
        val gestureListener = GestureListener(
            requireBinding().articleRecyclerView,
            activity?.findViewById<ArticleViewPager>(IdResources.articleViewPager),
        )

        adapter = ArticleAdapter(
            articleViewModel,
            viewLifecycleOwner,
            this,
            instagramManager,
            TweetEmbedHtml(),
            TikTokManager(),
            networkMonitor,
            deviceInfo.isTablet(),
            WebViewScrollStateCallback { gestureListener.setSwipeEnabled(!it) },
            webViewAdConfig
        ).also {
            // The adapter can be built after onVisibilityChanged has already run, so it takes the
            // current visibility here.
            it.setAdPaused(!visible)
        }

        requireBinding().articleRecyclerView.run {
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(activity as Context)
            adapter = this@ArticleFragment.adapter
            // Allows no spare views of view type 10 in the pool, so views of that type are never
            // reused from it.
            recycledViewPool.setMaxRecycledViews(10, 0)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Ads count as visible only while the list is at rest; any drag or fling marks
                    // them not visible.
                    this@ArticleFragment.adapter?.setAdVisible(newState == RecyclerView.SCROLL_STATE_IDLE)

                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Clamped so flings past the top cannot go negative: with an offset of 30 and
                    // dy of -50 the result is 0, not -20.
                    scrollOffset = (scrollOffset + dy).coerceAtLeast(0)

                    articleViewModel.onScrollOffsetChanged(deviceInfo.toDp(scrollOffset))

                    // Reached the bottom of the article while scrolling down
                    if (!recyclerView.canScrollVertically(1) && dy > 0) {
                        articleViewModel.onScrolledToEnd()
                    }

                    super.onScrolled(recyclerView, dx, dy)
                }
            })
            addOnItemTouchListener(gestureListener)
        }

        requireBinding().errorMessageLayout.btnRetry.setOnClickListener {
            retryLoad()
        }
    }

    private fun retryLoad() {
        // The view switches to the spinner at once, and the content collector switches it back
        // when new content arrives.
        setViewState(ViewState.Loading)

        viewLifecycleOwner.lifecycleScope.launch {
            recordArticleView()
        }
    }

    private fun showGiftingDialog() {
        // Does nothing until the gifting config has loaded.
        val config = giftingViewModel.config.value ?: return

        // The learn-more callback opens a web page only when the config has a non-blank URL.
        OnboardingUi.INSTANCE.showArticleGiftingOnboarding(requireContext(), config, {}, {
            val url = config.learnMore?.url
            if (!url.isNullOrBlank()) {
                WebViewActivity.start(requireContext(), url, getString(StringResources.article_gifting_onboarding_title))
            }
        })

        // Marked complete as soon as the dialog is shown, not when the reader dismisses it.
        giftingViewModel.completeOnboarding()
    }

    override fun onDestroy() {
        // Stops any pending link lookup so it cannot open a screen after the fragment is gone.
        articleViewModel.cancelLinkNavigation()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // The job's collectors use the view lifecycle scope, and cancelling here ends them
        // explicitly before the adapter is released.
        viewUpdateJob?.cancel()
        binding?.articleRecyclerView?.adapter = null
        adapter?.destroyAd()
        adapter = null
        // Allows state loss because this can run after the instance state has been saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        // Consumes every menu item, including ones other than home.
        return true
    }

    override fun onPause() {
        super.onPause()

        articleViewModel.trackPause()
        initialLoadDone = false
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        // These keys must match the ones read back in onViewStateRestored.
        state.putParcelable("article.list.state", binding?.articleRecyclerView?.layoutManager?.onSaveInstanceState())
        state.putInt("page.scroll.offset.state", scrollOffset)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        activity?.startPostponedEnterTransition()

        // Requested on every view creation; the collector below shows the result once it is
        // non-null.
        articleViewModel.requestArticle(articleId, postId, lastModified)

        lifecycleScope.launch {
            // Collection stops below STARTED and starts again on the next start, so the latest
            // content is set into the adapter again each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                articleViewModel.content().filterNotNull().collect {
                    setViewState(ViewState.Success(it))
                }
            }
        }

        // take(1) shows the onboarding at most once per view, on the first true value seen while
        // started.
        giftingViewModel.isVisible
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .filter { it }
            .take(1)
            .onEach {
                showGiftingDialog()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Also needs the view lifecycle owner, so it stays after the other view setup.
        observeWhileResumed()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // From API 33 the typed getParcelable is used; older versions need the deprecated untyped
        // call.
        savedListState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelable("article.list.state", Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState?.getParcelable("article.list.state")
        }

        // A missing bundle or key gives 0, so a fresh view starts at the top.
        scrollOffset = savedInstanceState?.getInt("page.scroll.offset.state") ?: 0
    }

    private fun handleErrorState(errorState: ResultStatus) {
        // A type the screen cannot show is opened in a custom tab and the whole activity closes.
        if (errorState.throwable is ArticleViewModel.NotSupportedTypeException) {
            openCustomTab((errorState.throwable as ArticleViewModel.NotSupportedTypeException).url)
            activity?.finish()
            return
        }

        // An error that still carries success only gets a snackbar, and the current content stays
        // on screen.
        if (errorState.success) {
            SnackbarUtils.makeSnackbar(requireBinding().rootLayout, errorState.errorMessage, 0).show()
            return
        }

        // No network gives the no-internet hint; every other failure gives the generic story
        // loading hint.
        val secondaryMessage = if (errorState.throwable is NetworkUnavailableException) {
            getString(StringResources.error_no_internet_loading)
        } else {
            getString(StringResources.error_loading_story)
        }
        setViewState(ViewState.Error(errorState.errorMessage, secondaryMessage))
    }

    internal fun openCustomTab(uri: String) {
        activity?.let { context ->
            customTabsManager.openUrl(context, uri, CustomTabsConfig("", uri))
        }
    }

    private fun showPaywall(articleId: String) {
        lifecycleScope.launch {
            // Reads only the first value from the subscriber-only flow before it picks the
            // entitlement.
            val isSubscriberOnly = eventViewModel.isSubscriberOnly(articleId).first()
            val entitlementId = if (isSubscriberOnly) {
                Entitlement.METRO_SUBSCRIBER_ONLY
            } else {
                Entitlement.METRO_ARTICLE
            }

            context?.let { context ->
                PremiumPaywallActivity.start(context, entitlementId)
            }
        }
    }

    private fun launchGiftingSheet() {
        when (
            val result = giftingViewModel.launchResult(networkMonitor.isConnected())
        ) {
            // No article leaves the sheet closed without any message.
            GiftingLaunchResult.NoArticle -> return
            GiftingLaunchResult.NetworkUnavailable -> {
                showSnackbar(getString(StringResources.no_network_error))
                return
            }
            is GiftingLaunchResult.Ready -> {
                // Any exception while building the sheet is logged and shown as a generic server
                // error, so it does not reach the caller.
                try {
                    ArticleOverlayUi.instance.showGiftingSheetOverlay(
                        result.details,
                        requireContext(),
                        result.maxQuota,
                        false,
                        null,
                        {},
                        { message: String? ->
                            showSnackbar(message ?: getString(StringResources.server_error))
                        }
                    )
                } catch (error: Exception) {
                    Logger.e(error, getString(StringResources.article_gifting_sheet_error))
                    showSnackbar(getString(StringResources.server_error))
                }
            }
        }
    }

    private fun showExternalOpenDialog(appName: String, targetUrl: String) {
        messageDisplayManager.createDialogBuilder(
            getString(StringResources.social_media_open_dialog_message, appName),
            getString(StringResources.social_media_open_dialog_title, appName),
            ThemeResources.MaterialTheme_Dialog,
            requireContext()
        ).setPositiveButton(
            getString(StringResources.external_open_dialog_positive_button)
        ) {
            // Clears any explicit component so the system resolves the handler for the URL; the
            // click is tracked after the activity is started.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)).setComponent(null))
            articleViewModel.trackDomainClick(targetUrl)
        }.setNegativeButton(
            getString(StringResources.external_open_dialog_negative_button)
        ) {
            // do nothing
        }.show()
    }

    private fun setViewState(viewState: ViewState) {
        when (viewState) {
            ViewState.Loading -> {
                requireBinding().run {
                    // Invisible, not gone, so the list keeps its layout while the spinner shows.
                    articleRecyclerView.makeInvisible()
                    errorMessageLayout.root.makeInvisible()
                    progressBar.show()
                    meteringFragmentContainer.hide()
                }
            }

            is ViewState.Success -> {
                requireBinding().run {
                    progressBar.makeInvisible()
                    errorMessageLayout.root.makeInvisible()
                    articleRecyclerView.show()
                    meteringFragmentContainer.show()

                    // The background turns white only once content arrives.
                    rootLayout.setBackgroundResource(ColorResources.white)

                    val article = viewState.content.first

                    // A null article still switches the views to the content state but leaves the
                    // adapter's items unchanged.
                    if (article != null) {
                        adapter?.updateItems(article.elements, article.resources, viewState.content.second)
                    }
                }

                // Runs after the items are updated, so the saved position has content to land on.
                restoreListState()
            }

            is ViewState.Error -> {
                requireBinding().run {
                    articleRecyclerView.makeInvisible()
                    progressBar.makeInvisible()
                    errorMessageLayout.root.show()
                    errorMessageLayout.tvTitle.text = viewState.message
                    viewState.secondaryMessage?.let {
                        errorMessageLayout.tvSub.text = it
                    }
                    meteringFragmentContainer.hide()

                    // The share buttons are hidden on error, and only bindShareInfo shows the
                    // plain share button again.
                    shareButton?.hide()
                    shareGiftButton?.hide()
                }
            }
        }
    }

    private fun observeGlobalEvents(scope: CoroutineScope) {
        // Closing the loading dialog cancels the link lookup it was waiting for.
        flowBus.events
            .filterIsInstance<GlobalEvent.LoadingDialogFragmentDismissed>()
            .onEach { event ->
                Logger.d("GlobalEvent: $event")
                articleViewModel.cancelLinkNavigation()
            }.launchIn(scope)
    }

    private fun observeWhileResumed() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The block's scope ends when the view drops below RESUMED, so the event collector
                // stops too and is relaunched on the next resume.
                observeGlobalEvents(this)
            }
        }
    }

    private fun showSnackbar(message: String) {
        // Unlike requireBinding, this does nothing when the view is gone.
        binding?.root?.let { root ->
            SnackbarUtils.makeSnackbar(root, message, 0).show()
        }
    }

    private fun restoreListState() {
        // Cleared after use so later content or recommendation updates do not move the reader
        // back.
        savedListState?.let {
            requireBinding().articleRecyclerView.layoutManager?.onRestoreInstanceState(it)
            savedListState = null
        }
    }

    private fun performShare(shareInfo: CustomTabsConfig, view: View) {
        activity?.let {
            shareContent(it, shareInfo)
            articleViewModel.trackShareTap()
        }
    }

    private fun bindShareInfo(shareInfo: CustomTabsConfig) {
        // Data equal to the default share data hides the button instead of sharing defaults.
        if (shareInfo != CustomTabLinkOpener.getDefaultShareData()) {
            shareButton?.let { button ->
                button.show()
                button.setOnClickListener { view ->
                    performShare(shareInfo, view)
                }
            }
        } else {
            shareButton?.hide()
        }
    }

    /**
     * When visible is true this needs a view, because viewLifecycleOwner throws while no view
     * exists.
     */
    fun onVisibilityChanged(visible: Boolean) {
        this.visible = visible

        adapter?.setAdPaused(!visible)

        articleViewModel.setVisibility(visible)

        // Cancelled first, so two visible calls in a row do not run two sets of collectors.
        viewUpdateJob?.cancel()
        if (visible) {
            // The children below run at the same time; the body carries on to the tracking calls
            // without waiting for them.
            viewUpdateJob = viewLifecycleOwner.lifecycleScope.launch {
                launch {
                    articleViewModel.articleError().filterNotNull().collect { handleErrorState(it) }
                }

                launch {
                    // The story's address also asks for its recommendations, which load once a story.
                    articleViewModel.content().filterNotNull().map { it.first.shareInfo }.collect { bindShareInfo(it); articleViewModel.shareArticle(it) }
                }

                launch {
                    // Each recommendations result is inserted into the adapter and may restore the
                    // saved list position.
                    articleViewModel.recommendations().feedState.filterNotNull().collect { applyContent(it) }
                }

                launch {
                    // Every paywall request from the flow starts a new paywall launch.
                    eventViewModel.paywallRequests(articleId).collect { showPaywall(it) }
                }

                launch {
                    // Once the story has loaded, the meter counts it if that is what lets a reader
                    // without a subscription in, and its banner counts down the stories left.
                    articleViewModel.content().filterNotNull().first()
                    // A non-null meter means the read is metered: the article is set as read and
                    // the meter starts with both of its values. A null meter just marks it read.
                    val meter = eventViewModel.meter(articleId).first()
                    if (meter != null) {
                        articleViewModel.setArticleRead(articleId)
                        meteringViewModel.start(meter.first, meter.second)
                    } else {
                        articleViewModel.markArticleRead(articleId)
                    }
                    // Gets whether a meter was found, on both branches.
                    MeteringVisibility(this@ArticleFragment).handleMeteringState(meter != null)
                }

                launch {
                    articleViewModel.appLinks().collect { (appName, url) ->
                        showExternalOpenDialog(appName, url)
                    }
                }

                // A link in the story: another story opens on its own screen, a page of the site
                // (an author's, a tag's) or elsewhere in a custom tab, an embed's page in the web
                // dialog, an address in the mail app; the loading dialog shows while a linked story is
                // looked up.
                launch { articleViewModel.pageIds().collect { id -> activity?.let { StandardArticleActivity.startActivity(it, id, null) } } }
                launch { articleViewModel.openUrls().collect { ShowStringCoroutine(this@ArticleFragment)(it) } }
                launch { merge(articleViewModel.authorClicks(), articleViewModel.primaryTagClicks()).collect { ShowStringAltCoroutine(this@ArticleFragment)(it) } }
                launch { articleViewModel.pageUrls().collect { OpenWebPage(this@ArticleFragment)(it) } }
                launch { articleViewModel.mailtos().collect { SendEmailCoroutine(this@ArticleFragment)(it) } }
                launch { articleViewModel.isLinkLoading().collect { LoadingDialogCoroutine(this@ArticleFragment)(it) } }

                // Launched in its own child, so its failure or completion is separate from the
                // tracking below.
                launch { ArticleCollector(this@ArticleFragment).run() }

                launch { ButtonVisibilityCollector(this@ArticleFragment).run() }

                if (!initialLoadDone) {
                    articleViewModel.trackPageView(universalLink)

                    initialLoadDone = true
                }

                // Tracked on every visible period, unlike the page view above.
                articleViewModel.trackArticleView()
            }

            // Set again on each visible call, replacing the earlier listener.
            shareGiftButton?.setOnClickListener {
                launchGiftingSheet()
            }
        } else {
            // Hiding drops any pending link lookup and lets the next showing track a page view
            // again.
            articleViewModel.cancelLinkNavigation()
            initialLoadDone = false
        }
    }

    private fun recordArticleView() {
        // Uses the current time rather than the lastModified argument.
        articleViewModel.loadArticle(
            articleId,
            postId,
            DateTime.now()
        )
    }

    fun setArticleType(type: ChartbeatType) {
        articleViewModel.trackContentType(type)
    }

    private fun applyContent(content: RecommendationsResponse) {
        // Adds recommendations to the list and tries the saved position, as content updates do.
        adapter?.insertRecommendations(content)

        restoreListState()
    }

    fun cancelLoading() {
        articleViewModel.cancelLinkNavigation()
    }

    fun retryLoading() {
        retryLoad()
    }

    companion object {

        private const val ARG_POST_ID = "param.post_id"
        private const val ARG_ARTICLE_ID = "param.article_id"
        private const val ARG_UNIVERSAL_LINK = "param.universal_link"
        private const val ARG_ARTICLE_LAST_MODIFIED = "param.article_last_modified"

        /**
         * These accessors let other classes in the module reach private members through the
         * fragment.
         */
        internal fun getArticleViewModelOf(fragment: ArticleFragment) = fragment.articleViewModel

        internal fun getGiftingViewModelOf(fragment: ArticleFragment) = fragment.giftingViewModel

        internal fun getShareGiftButtonFrom(fragment: ArticleFragment) = fragment.shareGiftButton

        /**
         * Arguments are written only here, so the lazy argument fields above read what was passed
         * in.
         */
        fun newInstance(
            articleId: String,
            postId: String? = null,
            lastModified: DateTime = DateTime.now(),
            universalLink: String? = null
        ) = ArticleFragment().apply {
            arguments = bundleOf(
                ARG_ARTICLE_ID to articleId,
                ARG_POST_ID to postId,
                ARG_ARTICLE_LAST_MODIFIED to lastModified.millis,
                ARG_UNIVERSAL_LINK to universalLink
            )
        }
    }
}
