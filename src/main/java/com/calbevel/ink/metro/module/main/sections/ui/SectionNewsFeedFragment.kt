/*
 * Shows one section's news feed in a list, pairing a NewsFeedAdapter with a
 * SectionNewsFeedViewModel and turning the view model's flows into progress, error and
 * link-opening UI. newInstance stores the section title and path as arguments. setupRecyclerView
 * builds the adapter from the title, and onDestroyView clears it, so the adapter property and
 * every retry handler see null outside the view's lifetime. While the view lifecycle is at least
 * STARTED, four flows are collected in parallel, each logging its own failures without stopping
 * the others.
 */
package com.calbevel.ink.metro.module.main.sections.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.SectionItemModel
import uicomponents.model.feeditem.FeedItem
import unnamed.ColorResources
import unnamed.FeedItemDiffCallback
import unnamed.LayoutIds2
import unnamed.Logger
import unnamed.NewsFeedAdapter
import unnamed.ProgressListBinding
import unnamed.SectionNewsFeedViewModel
import unnamed.SnackbarUtils
import unnamed.StringResources
import unnamed.hide
import unnamed.show

@AndroidEntryPoint
class SectionNewsFeedFragment @Inject constructor() :
    Hilt_SectionNewsFeedFragment<FeedItem, NewsFeedAdapter, SectionNewsFeedViewModel, ProgressListBinding>(
        LayoutIds2.fragment_sections
    ) {

    private val viewModel by viewModels<SectionNewsFeedViewModel>()
    /**
     * Lazy and cached after first read; requireNotNull throws if the fragment was created without
     * arguments, and a missing "title" key yields an empty string.
     */
    val sectionTitle: String by lazy { requireNotNull(arguments).getString("title", "") }

    /**
     * Null before setupRecyclerView runs and again after onDestroyView, so every call through
     * getSectionCallbacks quietly does nothing in those windows.
     */
    private var sectionCallbacks: NewsFeedAdapter? = null

    override val adapter: NewsFeedAdapter?
        get() = getSectionCallbacks()

    override val presenter: SectionNewsFeedViewModel
        get() = getViewModelInstance()

    fun getSectionCallbacks(): NewsFeedAdapter? {
        return sectionCallbacks
    }

    fun setSectionCallbacks(callbacks: NewsFeedAdapter?) {
        sectionCallbacks = callbacks
    }

    fun getViewModelInstance(): SectionNewsFeedViewModel {
        return viewModel
    }

    override fun setupRecyclerView() {
        val sectionName = sectionTitle

        // Built before super.setupRecyclerView() so the overridden adapter property is already
        // non-null when the superclass setup runs; the view model's requestUrl is handed over as a
        // function reference.
        setSectionCallbacks(
            NewsFeedAdapter(
                FeedItemDiffCallback,
                sectionName,
                viewLifecycleOwner,
                viewModel::requestUrl
            )
        )

        super.setupRecyclerView()

        // Runs after the superclass setup and is skipped if recyclerView is still null.
        recyclerView?.tag = viewModel.path
    }

    /**
     * A successful load with a message, e.g. successLoad=true and "Updated", hides the error view
     * and shows a snackbar. Success with an empty message only hides the error view. A failure
     * fills the empty-state view instead.
     */
    fun handleErrorState(errorState: SectionNewsFeedViewModel.ErrorStatus) {
        if (errorState.successLoad) {
            hideErrorView()
            binding?.let {
                if (errorState.errorMessage.isNotEmpty()) {
                    SnackbarUtils.makeSnackbar(it.container, errorState.errorMessage, Snackbar.LENGTH_LONG).show()
                }
            }
        } else {
            showErrorMessage(errorState.errorMessage, errorState.throwable)
        }
    }

    fun showLoadMoreError(errorText: String) {
        // An empty error text falls back to the generic unknown-error string.
        val errorMessage = if (errorText.isEmpty()) {
            getString(StringResources.error_unknown)
        } else {
            errorText
        }
        // No snackbar appears once the view is gone.
        view?.let {
            val snackbar = SnackbarUtils.makeSnackbar(it, errorMessage, Snackbar.LENGTH_LONG)

            // Tells the adapter when the snackbar goes away, whether by timeout, swipe or
            // replacement.
            val dismissCallback = object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    getSectionCallbacks()?.onLoadMoreErrorDismissed()
                }
            }
            snackbar.addCallback(dismissCallback)
            // Retrying replaces the dismiss handling
            snackbar.setAction(StringResources.retry) {
                snackbar.removeCallback(dismissCallback)
                getSectionCallbacks()?.requestRefresh()
            }
            snackbar.setActionTextColor(
                ResourcesCompat.getColor(
                    resources,
                    ColorResources.sky_blue,
                    null
                )
            )
            // Overrides the LENGTH_LONG passed to makeSnackbar above.
            snackbar.duration = 5000 // 5 seconds
            snackbar.show()
        }
    }

    /**
     * Showing progress also hides the empty-state view, but hiding progress leaves that view as it
     * was.
     */
    private fun showProgressBar(isLoading: Boolean) {
        binding?.let {
            if (isLoading) {
                it.progressBar.show()
                it.emptyStateView.root.hide()
            } else {
                it.progressBar.hide()
            }
        }
    }

    fun showErrorMessage(errorMsg: String, throwable: Throwable?) {
        binding?.let {
            val view = it.emptyStateView.root
            view.show()

            it.emptyStateView.messageText.text = errorMsg

            // Only a NetworkUnavailableException gets the no-internet heading. A null or any other
            // throwable gets the generic loading heading.
            val errorTitle = getString(
                if (throwable is NetworkUnavailableException) {
                    StringResources.error_no_internet_loading
                } else {
                    StringResources.error_loading_content
                }
            )
            it.emptyStateView.headingText.text = errorTitle
        }
    }

    /**
     * Does nothing if binding is not yet set. Taps go to the adapter, so they are ignored after
     * onDestroyView.
     */
    fun bindRetryButton() {
        binding?.emptyStateView?.retryButton?.setOnClickListener {
            getSectionCallbacks()?.requestRefresh()
        }
    }

    fun hideErrorView() {
        binding?.emptyStateView?.root?.hide()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindRetryButton()
    }

    override fun onDestroyView() {
        // Cleared before super so snackbar and retry handlers that fire late find no adapter.
        setSectionCallbacks(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels these collectors when the view drops below STARTED and
        // relaunches them on the next start. Each launchIn(this) starts an independent child
        // coroutine in that scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                getViewModelInstance().errorMessage
                    .filterNotNull()
                    .onEach { showLoadMoreError(it) }
                    .catch { e -> Logger.e(e) }
                    .launchIn(this)

                getViewModelInstance().loadingState
                    .onEach { showProgressBar(it) }
                    .catch { e -> Logger.e(e) }
                    .launchIn(this)

                getViewModelInstance().errorStatus
                    .filterNotNull()
                    .onEach { handleErrorState(it) }
                    .catch { e -> Logger.e(e) }
                    .launchIn(this)

                getViewModelInstance().urlRequests
                    .onEach {
                        // A URL emitted while the fragment is detached from its context is
                        // dropped.
                        context?.let { context ->
                            customTabsManager.openUrl(context, it)
                        }
                    }
                    .catch { e -> Logger.e(e) }
                    .launchIn(this)
            }
        }
    }

    companion object {
        /**
         * Within this fragment only "title" is read back, through sectionTitle.
         */
        fun newInstance(sectionItemModel: SectionItemModel): Fragment = SectionNewsFeedFragment().apply {
            arguments = bundleOf(
                "title" to sectionItemModel.section.name,
                "path" to sectionItemModel.section.path
            )
        }
    }
}
