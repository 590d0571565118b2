/*
 * Builds the "more" screen: a collapsing toolbar with a Compose search header, a child user
 * profile fragment, and a RecyclerView of utility and section groups fed by SectionsViewModel2.
 * The view model exposes flows, and startCollectors either fills the adapter from them or turns
 * pending click values into navigation, then tells the view model to clear each value it handled.
 * onViewCreated wires the toolbar, menu, Compose header and app bar offset listener.
 * onActivityCreated, which runs after it, creates the adapter before starting the collectors.
 * onDestroyView drops the adapter and detaches the offset listener.
 */
package com.calbevel.ink.metro.module.main.more.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.main.userprofile.ui.UserProfileFragment
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.calbevel.ink.metro.module.search.SearchActivity
import com.calbevel.ink.metro.module.todayspaper.sollario.ui.SollaRioActivity
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.event.GlobalEvent
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.network.Environment
import uicomponents.model.Entitlement
import uicomponents.model.ExternalSectionClick
import uicomponents.model.InternalSectionClick
import uicomponents.model.SectionClick
import unnamed.BuildConfig
import unnamed.CollapsingToolbarBinding
import unnamed.CustomTabsConfig
import unnamed.MoreFragmentContent
import unnamed.PremiumItemClick
import unnamed.PremiumItemType
import unnamed.R
import unnamed.SectionListGroup
import unnamed.SectionsAdapter
import unnamed.SectionsViewModel2
import unnamed.UtilityItemsGroup
import unnamed.setChildFragment

@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment<CollapsingToolbarBinding>(R.layout.fragment_more) {

    /**
     * Scoped to this fragment through viewModels(), so the same instance survives view recreation
     * while the fragment lives.
     */
    private val viewModel: SectionsViewModel2 by viewModels()

    @Inject lateinit var customTabsManager: CustomTabsManager
    @Inject lateinit var featureFlagManager: FeatureFlagManager
    @Inject lateinit var messageDisplayManager: MessageDisplayManager
    @Inject lateinit var environment: Environment
    @Inject lateinit var performanceTraceHelper: PerformanceTraceHelper

    /**
     * Nullable because onDestroyView clears it. The collectors reach it only through safe calls,
     * so emissions that arrive while no view exists change nothing.
     */
    private var sectionsAdapter: SectionsAdapter? = null
    /**
     * Kept in a field only so that onDestroyView can remove the same listener instance from the
     * app bar.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    companion object

    /**
     * The child profile fragment is attached first. Any earlier adapter is then cleared before a
     * new one replaces it, so the list always starts empty.
     */
    private fun setupSectionsList() {
        setupFragmentContainer()

        sectionsAdapter?.clear()
        sectionsAdapter = SectionsAdapter()
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sectionsAdapter
            tag = "sections"
        }
    }

    private fun setupFragmentContainer() {
        setChildFragment(R.id.fragment_container) { UserProfileFragment() }
    }

    /**
     * Every type first notifies the view model, then hasAccess picks the destination. With access,
     * the user goes to the feature. Without it, the premium paywall opens for the matching
     * entitlement.
     */
    private fun handlePremiumClick(context: Context, premiumItemClick: PremiumItemClick) {
        when (premiumItemClick.type) {
            PremiumItemType.SOLLARIO -> {
                viewModel.clearLegacyFiles(context)
                viewModel.onTodayNewspaperClick()
                if (premiumItemClick.hasAccess) {
                    SollaRioActivity.launch(requireActivity())
                } else {
                    PremiumPaywallActivity.start(requireActivity(), Entitlement.METRO_TODAYS_PAPER)
                }
            }
            PremiumItemType.SOLLARIO_DISABLED -> {
                viewModel.clearLegacyFiles(context)
                viewModel.onTodayNewspaperClick()
                // When today's paper is disabled, a user with access gets an information dialog.
                // Its action button has an empty handler, so pressing it only dismisses the
                // dialog.
                if (premiumItemClick.hasAccess) {
                    messageDisplayManager.createDialogBuilder(
                        getString(R.string.todays_paper_disabled_dialog_message),
                        getString(R.string.todays_paper_disabled_dialog_title),
                        R.style.MaterialTheme_Dialog,
                        requireContext()
                    ).setPositiveButton(
                        getString(R.string.todays_paper_disabled_dialog_action)
                    ) { }.show()
                } else {
                    PremiumPaywallActivity.start(requireActivity(), Entitlement.METRO_TODAYS_PAPER)
                }
            }
            PremiumItemType.PUZZLES -> {
                viewModel.onDailyPuzzlesClick()
                if (premiumItemClick.hasAccess) {
                    startActivity(Intent(context, IndexActivity::class.java).apply {
                        putExtra(
                            "extra.show.sudoku",
                            BuildConfig.ENABLE_SUDOKU
                        )
                    })
                } else {
                    PremiumPaywallActivity.start(requireActivity(), Entitlement.METRO_PUZZLES)
                }
            }
            PremiumItemType.TARGET_TIME -> {
                viewModel.onTargetTimeClick()
                if (premiumItemClick.hasAccess) {
                    // The same trace name is also passed as the last argument of
                    // WebViewActivity.start.
                    performanceTraceHelper.startTrace("target_time_tti")
                    WebViewActivity.start(
                        context,
                        environment.getWebEndpoint() + context.getString(R.string.target_time_url),
                        context.getString(R.string.daily_target_time),
                        true,
                        true,
                        true,
                        true,
                        "target_time_tti"
                    )
                } else {
                    // Target time gates on the puzzles entitlement, the same as the puzzles and
                    // mini crossword items.
                    PremiumPaywallActivity.start(requireActivity(), Entitlement.METRO_PUZZLES)
                }
            }
            PremiumItemType.MINI_CROSSWORD -> {
                viewModel.onMiniCrosswordClick()
                if (premiumItemClick.hasAccess) {
                    performanceTraceHelper.startTrace("mini_crossword_tti")
                    WebViewActivity.start(
                        context,
                        environment.getWebEndpoint() + context.getString(R.string.mini_crossword_url),
                        context.getString(R.string.mini_crossword_title),
                        true,
                        true,
                        true,
                        true,
                        "mini_crossword_tti"
                    )
                } else {
                    PremiumPaywallActivity.start(requireActivity(), Entitlement.METRO_PUZZLES)
                }
            }
        }
    }

    /**
     * Internal sections open the in-app sections screen by path. External sections are reported to
     * the view model, then opened in a custom tab that uses the section title and link.
     */
    private fun handleSectionClick(context: Context, sectionClick: SectionClick) {
        when (sectionClick) {
            is InternalSectionClick -> {
                SectionsActivity.launch(context, sectionClick.path)
            }

            is ExternalSectionClick -> {
                viewModel.onExternalSectionClick(sectionClick)
                customTabsManager.openUrl(
                    context,
                    sectionClick.link,
                    CustomTabsConfig(sectionClick.title, sectionClick.link)
                )
            }
        }
    }

    private fun startCollectors() {
        lifecycleScope.launch {
            // combine waits until both flows have emitted once, then emits on every later change
            // of either one. The pair swaps the order so that the destructuring below reads
            // utilities first.
            viewModel.sectionListState.combine(viewModel.sectionItemsState) { sections, utilities ->
                utilities to sections
            }.collectLatest { (utilities, sections) ->
                sectionsAdapter?.apply {
                    // Groups are added only when both lists have content, and a null utilities
                    // list counts as empty.
                    if (!utilities.isNullOrEmpty() && sections.isNotEmpty()) {
                        add(UtilityItemsGroup(utilities))
                        add(SectionListGroup(sections))
                    }
                    // This runs on every emission, including ones that added nothing.
                    notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            // Unlike the other collectors, global events are collected only while the fragment is
            // at least STARTED, and the collection restarts each time it becomes STARTED again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectGlobalEvents()
            }
        }
        lifecycleScope.launch {
            // A null value means no click is pending. After a click is handled it is cleared, so
            // the same value is not handled twice.
            viewModel.entitlementItems.collect { premiumItemClick ->
                premiumItemClick?.let {
                    handlePremiumClick(requireContext(), it)
                    viewModel.clearPremiumItemClick()
                }
            }
        }
        lifecycleScope.launch {
            // A true value opens settings with the current premium status, then hidePremiumDialog
            // is called on the view model.
            viewModel.premiumVisibleState.collect { showSettings ->
                if (showSettings) {
                    SettingsActivity.start(requireNotNull(context), viewModel.isPremium)
                    viewModel.hidePremiumDialog()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.titleClickEvents.collect { sectionClick ->
                sectionClick?.let {
                    handleSectionClick(requireContext(), it)
                    viewModel.clearTitleClick()
                }
            }
        }
    }

    /**
     * Declared as a CoroutineScope extension so that launchIn(this) binds the collection to the
     * repeatOnLifecycle block that calls it. Reselecting the browse tab scrolls the content back
     * to the top.
     */
    private fun CoroutineScope.collectGlobalEvents() {
        flowBus.events.filterIsInstance<GlobalEvent.BrowseTabReselected>().onEach {
            binding?.nestedScrollView?.smoothScrollTo(0, 0)
        }.launchIn(this)
    }

    /**
     * setupSectionsList must run before startCollectors, so that the first list emission finds an
     * adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupSectionsList()
        startCollectors()
    }

    /**
     * Clearing the adapter makes later list emissions do nothing until a new adapter exists. The
     * listener is removed while the binding is still reachable, before super runs.
     */
    override fun onDestroyView() {
        sectionsAdapter = null
        offsetChangedListener?.let { listener ->
            binding?.appBarLayout?.removeOnOffsetChangedListener(listener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only on first display.
        viewModel.onUtilityBrowseClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? MainActivity)?.setSupportActionBar(binding?.toolbar)

        val menuHost: MenuHost = requireActivity()

        // The provider is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Returning false for other items leaves them to other menu handlers.
        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_toolbar, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_settings -> {
                        viewModel.onSettingsClick()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.CREATED)

        binding?.composeView?.apply {
            // Disposes the composition together with the view tree's lifecycle, matching the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The semantic search flag is read when this content is composed.
            setContent { MoreFragmentContent(onSearchClick = { SearchActivity.launch(requireContext()) }, featureFlagManager.isFeatureEnabled("perm_is_semantic_search_enabled")) }
        }

        // A local variable captured by the listener lambda. It is null until the first callback,
        // so the first offset is always processed.
        var mLastOffset: Int? = null

        offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (mLastOffset == null || verticalOffset != mLastOffset) {
                mLastOffset = verticalOffset
                val scrollRange = appBarLayout.totalScrollRange
                // Add a bottom margin to the compose view only while the app bar is fully collapsed
                val bottomMargin = if (abs(verticalOffset) == scrollRange) {
                    resources.getDimensionPixelSize(R.dimen.default_margin)
                } else {
                    0
                }
                binding?.composeView?.apply {
                    // The cast assumes the compose view sits directly inside a
                    // CollapsingToolbarLayout. Assigning the params back triggers the layout
                    // update.
                    val params = layoutParams as CollapsingToolbarLayout.LayoutParams
                    params.bottomMargin = bottomMargin
                    layoutParams = params
                }
            }
        }
        // The listener is registered after the field is set, so the instance removed in
        // onDestroyView is the same one added here.
        binding?.appBarLayout?.addOnOffsetChangedListener(offsetChangedListener)
    }
}
