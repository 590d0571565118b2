package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import unnamed.SdkHolder

/**
 * Extends SinglePublicationFragment to render FeedEditionGroupPublicationFragment directly in its UI.
 *
 * Loads the published editions of every publication in the config and hands them to that fragment.
 */
open class FeedEditionPublicationGroup : SinglePublicationFragment() {

    private var mParentSwipeRefresh : SwipeRefreshLayout? = null

    /**
     * Each completed request, whether it succeeded or failed, adds one to loadedPublications; once
     * it reaches totalPublications, the merged list is built.
     */
    private var totalPublications = 0
    private var loadedPublications = 0
    private var loadGeneration = 0
    private val allPublishedEditions = mutableListOf<PublishedEditionsModel>()
    private val applicationGuidToConfigName = mutableMapOf<String, String>()
    /**
     * Results are keyed by config index, not by arrival, so the merged list keeps the order of the
     * config items.
     */
    private val publicationResults = mutableMapOf<Int, PublishedEditionsModel?>()

    /**
     * Set when the child fragment cannot be committed yet. It is replayed once in onResume and
     * dropped in onDestroyView.
     */
    private var deferredFragmentSetup : Runnable? = null

    companion object {
        const val TAG = "FeedEditionGroup"
    }

    override fun onResume() {
        super.onResume()
        // The field is cleared before running, so a replay that has to defer again stores its new
        // Runnable instead of losing it.
        deferredFragmentSetup?.let {
            deferredFragmentSetup = null
            it.run()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        deferredFragmentSetup = null
    }

    override fun doPostOnCreateView(isInitialized: Boolean) {
        super.doPostOnCreateView(isInitialized)

        // Get reference to the SwipeRefreshLayout
        mParentSwipeRefresh = mRootView?.findViewById(R.id.ps_swipeRefreshLayout)
        mParentSwipeRefresh?.setOnRefreshListener {
            loadFeedEditionGroups()
        }
    }

    override fun newsstandManagerReady() {
        super.newsstandManagerReady()
        Log.d(TAG, "newsstandManagerReady - starting feed edition group loading")
        try {
            // Loading is queued on the view's message queue rather than run inside this callback.
            // Any exception while scheduling is logged, not thrown.
            mRootView.post {
                loadFeedEditionGroups()
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "newsstandManagerReady failed", ex)
        }
    }

    override fun getPublicationGroupId(): String? {
        return null
    }

    override fun getSinglePublicationId(): String? {
        return null
    }

    override fun createPublicationFragment(): UIBaseFragment<*, *>? {
        return FeedEditionGroupPublicationFragment()
    }

    /**
     * Builds the feed URL using the SDK's buildFeedUrl method.
     */
    open fun getFeedUrl(publishedJsonDomain: String?): String? {
        return SdkHolder.sdkManager?.buildFeedUrl(publishedJsonDomain)
    }

    /**
     * Gets the publication name for a given applicationGuid from mPublicationModel.
     */
    open fun getPublicationNameFromConfig(applicationGuid: String): String? {
        return mPublicationModel?.items?.find { it.pubGuid == applicationGuid }?.pubName
    }

    /**
     * Shows or hides the parent SwipeRefreshLayout refreshing state.
     */
    open fun showRefreshing(isRefreshing: Boolean) {
        try {
            // Use the reference set up in doPostOnCreateView
            mParentSwipeRefresh?.isRefreshing = isRefreshing
        } catch (ex: Throwable) {
            Log.e(TAG, "showRefreshing failed",ex)
        }
    }

    /**
     * Called when the FeedEditionGroupPublicationFragment has been committed to the UI.
     * Nothing to do here; loading is started elsewhere.
     */
    override fun newsstandFragmentCommitted() {
    }

    /**
     * Loads feed editions from applications defined in config.
     */
    open fun loadFeedEditionGroups() {
        val items = mPublicationModel?.items
        // A reload resets all counters and maps first, so results from an earlier pass are
        // discarded.
        loadGeneration++
        totalPublications = items?.size ?: 0
        loadedPublications = 0
        allPublishedEditions.clear()
        applicationGuidToConfigName.clear()
        publicationResults.clear()

        Log.d(TAG, "Loading $totalPublications publications")

        // With no config items there are no callbacks to wait for, so the contents are cleared at
        // once and the refresh indicator is turned off.
        if (totalPublications == 0) {
            // No items in config, nothing to load
            updateContents(null, null)
            showRefreshing(false)
            return
        }

        try {
            showRefreshing(true)

            // The index becomes the key in publicationResults. If a pubGuid appears twice, the
            // later pubName wins in applicationGuidToConfigName.
            mPublicationModel?.items?.forEachIndexed { index, item ->
                applicationGuidToConfigName[item.pubGuid] = item.pubName
                loadSingleFeedEdition(index, item.pubGuid, item.publishedJsonDomain)
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "loadFeedEditionGroups failed", ex)
            // Requests already started still finish through their listeners. Only the indicator is
            // reset here.
            showRefreshing(false)
        }
    }

    /**
     * Loads a single feed edition for the given applicationGuid.
     */
    open fun loadSingleFeedEdition(index: Int, applicationGuid: String, publishedJsonDomain: String?) {
        try {
            val generation = loadGeneration
            val accountGuid = SdkHolder.sdkManager?.configModel?.app?.accountGuid
            val feedUrl = getFeedUrl(publishedJsonDomain)

            val listener = object: PublishedEditionsListener {
                override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                    if (generation != loadGeneration) return
                    // Exactly one of the two callbacks counts each request, so the final check
                    // runs after the last one arrives.
                    publicationResults[index] = publishedEditionsModel
                    loadedPublications++
                    checkIfAllLoaded()
                }

                override fun failed(ex: ContentException?) {
                    if (generation != loadGeneration) return
                    // Record the failure but continue with other applications
                    publicationResults[index] = null
                    loadedPublications++
                    checkIfAllLoaded()
                }
            }

            val contentOptions = ContentOptions().apply {
                cacheVersion = 1
            }

            SdkHolder.sdkManager
                ?.publishedEditionsManager
                ?.downloadPublishedEditions(feedUrl, accountGuid, applicationGuid, contentOptions, listener)

        } catch (ex: Throwable) {
            Log.e(TAG, "loadSingleFeedEdition failed for $applicationGuid", ex)
            // A request that throws while being set up still counts as finished, so one bad entry
            // cannot stall the whole group.
            loadedPublications++
            checkIfAllLoaded()
        }
    }

    /**
     * Checks if all publications have been loaded and updates the UI.
     */
    open fun checkIfAllLoaded() {
        // Rebuilds in index order from 0 to totalPublications. For example, if replies arrive for
        // 2, 0, 1, the models are still added as 0, 1, 2.
        if (loadedPublications >= totalPublications) {
            allPublishedEditions.clear()
            for (i in 0 until totalPublications) {
                publicationResults[i]?.let {
                    allPublishedEditions.add(it)
                }
            }
            convertFeedEditionsToPublicationGroup()
        }
    }

    /**
     * Converts the loaded feed edition data to a PublicationGroup structure
     * and updates the child FeedEditionGroupPublicationFragment.
     */
    open fun convertFeedEditionsToPublicationGroup() {
        try {
            // Flattens every model's editions and drops those without a publicationGUID. Only the
            // first edition per GUID is kept, so earlier config items win. Where the GUID matches
            // a config pubGuid, the config name replaces the edition name.
            val allEditions = allPublishedEditions
                .flatMap { model -> model.flatMap { it.editions?.toList() ?: emptyList() } }.filterNotNull()
                .filter { !it.publicationGUID.isNullOrEmpty() }
                .distinctBy { it.publicationGUID }
                .map { edition ->
                    val configName = applicationGuidToConfigName[edition.publicationGUID]
                    edition.copy(nameStr = configName ?: edition.name)
                }

            finishGroupLoading(allEditions)
        } catch (ex: Throwable) {
            Log.e(TAG, "convertFeedEditionsToPublicationGroup failed", ex)
        }
    }

    /**
     * Completes the feed group loading:
     * - Sets thumbnailMode and publishedEditions on the FeedEditionGroupPublicationFragment
     * - Triggers the loading of publication groups
     * - Hides the progress indication
     */
    open fun finishGroupLoading(publishedEditions: List<PublishedEdition>) {
        try {
            // The child is always given a fresh, empty PublicationGroup. The editions themselves
            // reach it through setPublishedEditions.
            mNewsstandManager?.mPublicationGroup = PublicationGroup()

            val newsstandFragment = mNewsstand
            if (newsstandFragment != null) {
                try {
                    newsstandFragment.mNewsstandManager = mNewsstandManager

                    // Committing after the state is saved throws IllegalStateException, so setup
                    // is deferred until onResume instead.
                    if (isAdded && !childFragmentManager.isStateSaved) {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.ps_singlePublication_fragmentTarget,
                                newsstandFragment,
                                "NewsstandFragmentTag"
                            )
                            .runOnCommit {
                                // If it is the group fragment, set thumbnailMode and apply stored published editions
                                val groupFragment = newsstandFragment as? FeedEditionGroupPublicationFragment
                                // These calls run only after the replace is committed, so the
                                // child fragment is attached when it receives the data.
                                groupFragment?.thumbnailMode = mPublicationModel?.thumbnailMode
                                groupFragment?.archiveThumbnailMode = mPublicationModel?.archiveThumbnailMode
                                groupFragment?.setPublishedEditions(publishedEditions)
                                newsstandFragment.loadPublicationGroups(mNewsstandManager?.mPublicationGroup)
                                // On the deferred path, the indicator stays on until the replay
                                // commits.
                                showRefreshing(false)
                            }
                            .commit()
                    }
                    else {
                        // Store for later if not ready yet
                        deferredFragmentSetup = Runnable {
                            finishGroupLoading(publishedEditions)
                        }
                    }
                } catch (ex: Throwable) {
                    Log.e(TAG, "fragment transaction failed", ex)
                }
            }

        } catch (ex: Throwable){
            Log.e(TAG, "finishGroupLoading failed", ex)
        }
    }

}
