/*
 * Shows a tabbed pager of sections for a path passed in the launch intent, driven by flows from
 * SectionsViewModel. onCreate starts one coroutine each for path, title, items and position. Items
 * switch the screen between its loading, content and error states and rebuild the pager and tabs.
 * Page swipes report back through setPosition, and the position flow moves the pager. Each page is
 * either a web view, for a SubSection with a url, or a news feed fragment, and the adapter fires a
 * section's click handler when its page becomes primary.
 */
package com.calbevel.ink.metro.module.main.sections.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.calbevel.ink.metro.common.ui.WebViewFragment
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.model.SectionItemModel
import uicomponents.model.more.SubSection
import unnamed.ActivitySectionBinding
import unnamed.Logger
import unnamed.FeedRecycledViewPool
import unnamed.R
import unnamed.SectionsViewModel
import unnamed.hide
import unnamed.makeInvisible
import unnamed.openUrl
import unnamed.show
import unnamed.withArgs

@AndroidEntryPoint
class SectionsActivity : Hilt_SectionsActivity<ActivitySectionBinding>(R.layout.activity_section) {
    companion object {
        /**
         * Packs the path under the "path" extra; NEW_TASK lets a non-Activity context start it,
         * and CLEAR_TOP finishes activities above an existing instance in the task.
         */
        fun launch(caller: Context, path: String) {
            val bundle = bundleOf("path" to path)
            val intent = Intent(caller, SectionsActivity::class.java)
            bundle?.let { intent.putExtras(it) }

            caller.startActivity(intent.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
    }

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var newsFeedRecyclerViewPool: FeedRecycledViewPool

    @Inject
    lateinit var performanceTraceHelper: PerformanceTraceHelper

    /**
     * Throws if binding is null, so only read this while the layout is bound.
     */
    val coordinatorView: View
        get() = binding?.coordinatorLayout!!

    private val viewModel: SectionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModel()
        // This trace is stopped in showContent once a non-empty item list arrives.
        performanceTraceHelper.startTrace("index_page_tti")
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.path.collect {
                updateProperty(it)
            }
        }

        lifecycleScope.launch {
            viewModel.title.collect {
                setTitle(it)
            }
        }

        lifecycleScope.launch {
            // Loading is shown before collecting starts; an exception from the flow ends this
            // collector and leaves the error view up with the default server_error text.
            try {
                showLoading()
                viewModel.items.collect {
                    // Empty lists are skipped and keep the current state, so the loading view
                    // stays up until real items come.
                    if (it.isEmpty()) {
                        return@collect
                    }
                    showContent()
                    // Each non-empty emission builds a new adapter and re-links the tabs; entries
                    // that are not SectionItemModel are dropped from both.
                    setupPager(it.filterIsInstance<SectionItemModel>())
                    setupTabs(it.filterIsInstance<SectionItemModel>())
                }
            } catch (e: Exception) {
                showError()
                Logger.e(e)
            }
        }

        lifecycleScope.launch {
            viewModel.position.collect {
                selectPage(it)
            }
        }
    }

    override fun onDestroy() {
        newsFeedRecyclerViewPool.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu selections are consumed here, not just home.
        return true
    }

    private fun updateProperty(path: String?) {
        binding?.propertyButton?.apply {
            // The button is visible only when the path is exactly "/property", yet a click
            // listener is set for any non-null path; the URL opens only if resolveLink returns
            // non-null.
            visibility = if ("/property" == path) View.VISIBLE else View.GONE
            path?.let { propertyPath ->
                setOnClickListener {
                    lifecycleScope.launch {
                        viewModel.resolveLink(propertyPath)?.let { url ->
                            this@SectionsActivity.openUrl(url)
                        }
                    }
                }
            }
        }
    }

    private fun setupTabs(sections: List<SectionItemModel>) {
        binding?.apply {
            // With fewer than two sections the tab strip is hidden and the toolbar scroll flags
            // are set to -2, the same value used for web pages; tabs are still linked to the
            // pager.
            if (sections.size < 2) {
                (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = -2
                sectionTabLayout.hide()
            }
            sectionTabLayout.setupWithViewPager(viewPager)
        }
    }

    private fun setTitle(title: String) {
        // The toolbar is set as the action bar again on every title emission; the action bar's own
        // title is blanked so only toolbarTitle shows the text.
        setSupportActionBar(binding?.toolbar)
        binding?.let {
            this.supportActionBar?.title = ""
            it.toolbarTitle.text = title
        }
    }

    private fun setupPager(sections: List<SectionItemModel>) {
        binding?.viewPager?.adapter = SectionAdapter(sections, supportFragmentManager)
        // Clearing first stops listeners piling up across item emissions, each holding an older
        // sections list.
        binding?.viewPager?.clearOnPageChangeListeners()
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Feed pages (no url) let the toolbar scroll away, return on any reverse scroll and
            // snap; web pages get flags of -2. The position is then pushed to the view model.
            override fun onPageSelected(position: Int) {
                binding?.let { binding ->
                    if (sections[position].section.let { it as? SubSection }?.url == null) {
                        (binding.toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                            (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                                    or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
                    } else {
                        (binding.toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = -2
                    }
                }
                viewModel.setPosition(position)
            }
        })
    }

    fun showError(errorMessage: String = getString(R.string.server_error)) {
        binding?.apply {
            toolbarContainer.makeInvisible()
            errorLayout.root.show()
            sectionProgressBar.makeInvisible()
            errorLayout.errorText.text = errorMessage
        }
    }

    private fun showContent() {
        binding?.apply {
            toolbarContainer.show()
            errorLayout.root.makeInvisible()
            sectionLoadingLayout.makeInvisible()
            sectionProgressBar.makeInvisible()
        }
        // Runs on every non-empty emission, not only the first.
        performanceTraceHelper.stopTrace("index_page_tti")
    }

    private fun showLoading() {
        binding?.apply {
            toolbarContainer.makeInvisible()
            errorLayout.root.makeInvisible()
            sectionLoadingLayout.show()
            sectionProgressBar.show()
        }
    }

    private fun selectPage(selectedIndex: Int) {
        if (selectedIndex != -1) { // -1 means there is no page to select
            binding?.viewPager?.currentItem = selectedIndex
        }
    }

    override fun onResume() {
        // Forgetting the last primary position makes the next setPrimaryItem call fire the current
        // section's click handler again after the activity resumes.
        binding?.let {
            (it.viewPager.adapter as? SectionAdapter)?.resetPrimaryItem()
        }
        super.onResume()
    }

    inner class SectionAdapter(
        private val subSections: List<SectionItemModel>,
        fm: FragmentManager,
    ) : FragmentPagerAdapter(fm) {
        /**
         * -1 means no page has been made primary yet, so the first call always counts as a change.
         */
        private var lastPrimaryPosition = -1

        override fun getCount(): Int = subSections.size

        override fun getItem(position: Int): Fragment {
            // A null or empty url gives a feed fragment; a non-empty one gives a web view with
            // caching and its toolbar off and links loaded inside.
            val url = subSections[position].section.let { it as? SubSection }?.url
            return if (!url.isNullOrEmpty()) {
                WebViewFragment().withArgs(
                    "url" to url,
                    "cacheEnabled" to false,
                    "toolbarEnabled" to false,
                    "loadLinkInternal" to true
                )
            } else {
                SectionNewsFeedFragment.newInstance(subSections[position])
            }
        }

        override fun getPageTitle(position: Int): CharSequence? =
            subSections[position].section.name

        fun resetPrimaryItem() {
            lastPrimaryPosition = -1
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            // The pager can call setPrimaryItem repeatedly for the same page; this guard runs
            // handleItemClick only when the primary position changes, for example from 0 to 1.
            if (lastPrimaryPosition != position) {
                lastPrimaryPosition = position
                subSections[position].handleItemClick(position)
            }

            super.setPrimaryItem(container, position, obj)
        }
    }
}
