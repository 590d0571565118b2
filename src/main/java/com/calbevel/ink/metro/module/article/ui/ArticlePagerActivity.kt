/*
 * Shows a swipeable pager of articles opened from a feed, starting at the article that was tapped.
 * onCreate picks one feed source by comparing the page title with localized strings, takes that
 * feed's first list, and keeps only valid items with a supported type. showArticles turns those
 * items into ArticleInfo entries and bindPager hands them to the pager adapter. The shared
 * currentPosition field is restored from saved state, picks the opening page, is advanced by the
 * page listener and is read by every fragment lookup. Every finish stores the last viewed article
 * as the result for the caller that started this activity for a result.
 */
package com.calbevel.ink.metro.module.article.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import au.com.obvelix.pubapps.ads.web.WebAds
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uicomponents.core.UiComponents
import uicomponents.model.article.ArticleInfo
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.ActivityArticleBinding
import unnamed.AnimResources
import unnamed.ColorResources
import unnamed.EntitlementViewModel
import unnamed.LayoutResources
import unnamed.Logger
import unnamed.ChartbeatType
import unnamed.NewsFeedViewModel
import unnamed.RequestCodes
import unnamed.SearchViewModel
import unnamed.SectionNewsFeedViewModel
import unnamed.StringResources
import unnamed.TopStoriesFeedViewModel
import unnamed.BrightCoveSupport
import unnamed.setCurrentArticleId
import unnamed.setVisibleAnimated
import unnamed.supportedArticleTypes

/**
 * Acts as the video coordinator by exposing a lazily built video client, and as the web ads
 * callback by forwarding both ad events to a delegate.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class ArticlePagerActivity :
    Hilt_ArticlePagerActivity<ActivityArticleBinding>(LayoutResources.activity_article),
    VideoView.Coordinator,
    WebAds.Callback {

    /**
     * Delegate that receives the onPresented and onDismissed calls forwarded below.
     */
    private val webAdsCallback = WebAds.Callback.create()

    /**
     * Each viewModels() delegate is lazy, so only the feed view model that loadContent picks for
     * this launch is ever created.
     */
    private val entitlementViewModel: EntitlementViewModel by viewModels()
    private val pagerViewModel: ArticlePagerViewModel by viewModels()
    private val newsFeedViewModel: NewsFeedViewModel by viewModels()
    private val topStoriesViewModel: TopStoriesFeedViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()
    private val sectionViewModel: SectionNewsFeedViewModel by viewModels()

    /**
     * -1 means no page has been chosen yet; bindPager treats any value outside the list as "look
     * up the starting article".
     */
    private var currentPosition: Int = -1

    /**
     * Required extras: start() always puts all three keys, and reading one that is missing throws
     * on first access.
     */
    private val startingArticleId by lazy { intent.getStringExtra("param.starting_article_id")!! }
    private val startingSectionName by lazy { intent.getStringExtra("param.starting_section_name")!! }
    private val pageTitle by lazy { intent.getStringExtra("param.page_title")!! }

    // Marks the fragment of the current page as the visible one
    private val pagerRunnable = Runnable { updateCurrentFragment() }

    /**
     * Built on the first read of client, with the shared UI component config.
     */
    private val videoClient: VideoClient by lazy { BrightCoveSupport.createVideoClient(UiComponents.uicConfig) }

    override val client get() = videoClient

    /**
     * Drops blank items and items with an empty id; the search feed applies the same test inline
     * because its items are a different type.
     */
    private fun isValidItem(item: NewsFeedItemModel): Boolean =
        !item.isBlank() && item.id.isNotEmpty()

    /**
     * The collectors run only while the activity is resumed: they are cancelled on pause and
     * restarted on resume.
     */
    private fun observeButtonState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // A true entitlement state hides the subscribe button, and false shows it.
                    entitlementViewModel.entitlementState.collect { isHidden ->
                        binding?.toolbar?.subscribeButton?.setVisibleAnimated(!isHidden)
                    }
                }
                launch {
                    // Any page event acts like a back press, which reaches the dispatcher callback
                    // and so exitWithTransition.
                    pagerViewModel.pageEvents.collect {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Called from showArticles, so the toolbar appears only once content has loaded.
     */
    private fun setupToolbar() {
        binding?.toolbar?.let { toolbar ->
            setSupportActionBar(toolbar.root)
            toolbar.root.setNavigationOnClickListener {
                exitWithTransition()
            }
            supportActionBar?.title = pageTitle
            toolbar.subscribeButton.setOnClickListener {
                PremiumPaywallActivity.start(this)
            }
        }
    }

    /**
     * Exact match against the localized titles; any other title, such as a section name, loads the
     * section feed.
     */
    private fun loadContent(): Unit = when (pageTitle) {
        getString(StringResources.home) -> loadHomeFeed()
        getString(StringResources.my_news) -> loadTopStories()
        getString(StringResources.search) -> loadSearchFeed()
        else -> loadSectionFeed()
    }

    private fun loadTopStories() {
        lifecycleScope.launch {
            try {
                // Only the first emission is used, so later feed updates never rebind the pager.
                topStoriesViewModel.items
                    .map { it.filter(::isValidItem) }
                    .first()
                    .let(::showArticles)
            } catch (e: Exception) {
                finishWithError(e)
            }
        }
    }

    /**
     * Runs synchronously with no error handling, so it can bind the pager during onCreate itself.
     */
    private fun loadSearchFeed() {
        searchViewModel.getRecentSearches()
            .filterIsInstance<SearchFeedItemModel>()
            .filter { !it.isBlank() && it.id.isNotEmpty() }
            .let(::showArticles)
    }

    private fun loadSectionFeed() {
        lifecycleScope.launch {
            try {
                // filterIsInstance drops every feed entry that is not a NewsFeedItemModel before
                // the validity check.
                sectionViewModel.observeFeed()
                    .map { list -> list.filterIsInstance<NewsFeedItemModel>().filter(::isValidItem) }
                    .first()
                    .let(::showArticles)
            } catch (e: Exception) {
                finishWithError(e)
            }
        }
    }

    private fun loadHomeFeed() {
        lifecycleScope.launch {
            try {
                newsFeedViewModel.createSectionsFlow()
                    .map { it.filterIsInstance<NewsFeedItemModel>().filter(::isValidItem) }
                    .first()
                    .let(::showArticles)
            } catch (e: Exception) {
                finishWithError(e)
            }
        }
    }

    /**
     * finish() runs first and stores the result through the override below; the transition then
     * uses no enter animation and a slide to the right on exit.
     */
    private fun exitWithTransition() {
        finish()

        // API 34 and later use the per-activity close transition; older versions fall back to the
        // deprecated pending transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                AnimResources.slide_out_to_right
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, AnimResources.slide_out_to_right)
        }
    }

    /**
     * Null while there is no binding, no adapter yet, or no fragment at currentPosition.
     */
    private fun currentArticleFragment(): ArticleFragment? =
        (binding?.articlePager?.adapter as ArticlePagerAdapter?)?.getFragment(currentPosition)

    /**
     * Runs through pagerRunnable, posted so the adapter has had time to create the page's
     * fragment.
     */
    private fun updateCurrentFragment() {
        currentArticleFragment()?.setArticleType(ChartbeatType.INTERNAL)
        currentArticleFragment()?.onVisibilityChanged(true)
    }

    private fun bindPager(articleInfoList: List<ArticleInfo>) {
        binding?.articlePager?.apply {
            adapter = ArticlePagerAdapter(articleInfoList, supportFragmentManager)
            // Keeps one page on each side of the visible page alive.
            offscreenPageLimit = 1
            overScrollMode = View.OVER_SCROLL_ALWAYS
            pageMargin = _deviceInfo.scaled(1).toInt()
            setPageMarginDrawable(PAGER_DIVIDER_COLOR)

            val size = articleInfoList.size
            // Example: a restored index of 3 with 10 articles reopens page 3, while -1 or 12
            // searches for the starting id and section pair.
            if (currentPosition < 0 || currentPosition >= size) {
                // The id and the section must both match, because the same article id can appear
                // under more than one section.
                currentItem = articleInfoList.indexOfFirst { articleItem ->
                    articleItem.articleId == startingArticleId && articleItem.sectionName == startingSectionName
                }
                currentPosition = currentItem
            } else {
                currentItem = currentPosition
            }

            post(pagerRunnable)

            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // Hides the old page's fragment, shows the new one and records its article id
                    // before the swipe is reported.
                    override fun onPageSelected(i: Int) {
                        val pagerAdapter = adapter as ArticlePagerAdapter
                        pagerAdapter.getFragment(currentPosition)?.onVisibilityChanged(false)
                        pagerAdapter.getFragment(i)?.setArticleType(ChartbeatType.INTERNAL)
                        pagerAdapter.getFragment(i)?.onVisibilityChanged(true)
                        setCurrentArticleId(pagerAdapter.currentArticleInfo().articleId)

                        // Example: moving from 2 to 3 calls onScrollLeft with the headlines of
                        // article 2; a jump of more than one page reports nothing.
                        when (i) {
                            currentPosition + 1 -> pagerViewModel.onScrollLeft(
                                articleInfoList[currentPosition].headlines,
                            )

                            currentPosition - 1 -> pagerViewModel.onScrollRight(
                                articleInfoList[currentPosition].headlines,
                            )

                            else -> Unit
                        }
                        // Updated last, because the branches above need the old index.
                        currentPosition = i
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                }
            )
        }
    }

    /**
     * Callers pass only SearchFeedItemModel or NewsFeedItemModel items, which the casts below rely
     * on.
     */
    private fun showArticles(newsFeed: List<FeedItem>) {
        setupToolbar()
        newsFeed
            .filter { item ->
                val assetType = if (item is SearchFeedItemModel) {
                    (item.itemInfo as? NewsItemInfo.HomepageItemInfo)?.assetType
                } else {
                    ((item as NewsFeedItemModel).itemInfo as? ItemInfo.HomepageItemInfo)?.assetType
                }
                // A missing asset type becomes an empty string and is kept only if that is a
                // supported type. Home feed items (ArticleItemInfo) carry no asset type: their
                // factory marks every unsupported or external asset with the pop-out icon, which
                // isValidItem already dropped.
                (item as? NewsFeedItemModel)?.itemInfo is ItemInfo.ArticleItemInfo ||
                    supportedArticleTypes().contains(assetType.orEmpty())
            }
            .map { item ->
                if (item is SearchFeedItemModel) {
                    // Each branch builds the same fields; the smart cast in each branch is what
                    // gives access to them.
                    ArticleInfo(
                        articleId = item.id,
                        sectionName = item.sectionName,
                        headlines = item.headline,
                        lastModifiedDateTime = item.lastModifiedDateTime,
                        position = item.position,
                    )
                } else {
                    // The bare cast smart-casts item for the constructor that follows.
                    item as NewsFeedItemModel
                    ArticleInfo(
                        articleId = item.id,
                        sectionName = item.sectionName,
                        headlines = item.headline,
                        lastModifiedDateTime = item.lastModifiedDateTime,
                        position = item.position,
                    )
                }
            }
            .let(::bindPager)
    }

    override fun onPresented(context: Context, id: String) {
        webAdsCallback.onPresented(context, id)
    }

    override fun onDismissed(context: Context, id: String) {
        webAdsCallback.onDismissed(context, id)
    }

    /**
     * Overriding finish means every way of closing through finish() sets the result.
     */
    override fun finish() {
        setLastViewedResult()
        super.finish()
    }

    /**
     * The result is always RESULT_OK. If the adapter throws IndexOutOfBoundsException the error is
     * logged and the intent has no article extra, and with no adapter the extra is null.
     */
    private fun setLastViewedResult() {
        val intent = Intent()
        try {
            val articleInfo = (binding?.articlePager?.adapter as ArticlePagerAdapter?)?.currentArticleInfo()
            intent.putExtra(
                "extra.last_viewed_article_info",
                articleInfo
            )
        } catch (exception: IndexOutOfBoundsException) {
            Logger.logException(exception)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Defers to the framework, which routes through onBackPressedDispatcher to the callback
     * registered in onCreate.
     */
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The always-enabled callback replaces the default back handling with the slide-out exit.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitWithTransition()
                }
            }
        )

        // Restored before loadContent so that bindPager reopens the same page.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("current_article_index")
        }
        loadContent()
        // While no adapter is bound the lookup finds no fragment, so this post does nothing until
        // bindPager has run.
        binding?.articlePager?.post(pagerRunnable)

        observeButtonState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending runnable so it cannot touch the pager after destruction.
        binding?.articlePager?.removeCallbacks(pagerRunnable)
        currentArticleFragment()?.cancelLoading()
        // The shared article id is cleared only on a real finish, not when the activity is
        // recreated after a configuration change.
        if (isFinishing) setCurrentArticleId("")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button goes through the back dispatcher and so exits with the transition; true
        // is returned for every item, so all menu selections are consumed.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Reads the same key that onCreate reads.
        currentPosition = savedInstanceState.getInt("current_article_index")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Saves the pager's own currentItem rather than the currentPosition field.
        binding?.articlePager?.let { state.putInt("current_article_index", it.currentItem) }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any touch or key press asks the visible fragment to retry loading.
        currentArticleFragment()?.retryLoading()
    }

    companion object {

        private val PAGER_DIVIDER_COLOR = ColorResources.cloudy_blue

        /**
         * Clears any activities above an existing instance, records the article id before launch,
         * and starts for a result so that the caller later receives the last viewed article.
         */
        fun start(
            caller: Activity,
            articleClick: ArticleClick,
            path: String?,
        ) {
            val bundle = bundleOf(
                "param.starting_article_id" to articleClick.articleId,
                "param.starting_section_name" to articleClick.sectionName,
                "param.page_title" to articleClick.pageTitle,
                "path" to path
            )

            val intent = Intent(caller, ArticlePagerActivity::class.java)
                .apply { bundle?.let { this.putExtras(it) } }
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            setCurrentArticleId(articleClick.articleId)
            caller.startActivityForResult(intent, RequestCodes.LAST_VIEWED_ARTICLE_REQUEST.code)
        }
    }
}
