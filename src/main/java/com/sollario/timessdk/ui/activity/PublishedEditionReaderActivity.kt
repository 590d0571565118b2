/*
 * Opens published editions in the template reader. It uses an edition that is already stored right
 * away, and otherwise downloads it behind a loading screen before showing the resulting
 * TemplateEdition. loadContent and shouldLoadEdition choose between two paths: the stored path
 * goes straight to completeLoading, and the download path goes through showLoadingScreen and
 * downloadPublishedEdition. The listener pair built by createDownloadListeners sends progress to
 * the footer bar and calls completeLoading when the edition arrives. Requested targets (edition,
 * page number, article) are turned into post-load targets, which completeLoading applies and then
 * clears. The selected edition's GUID and the loading-screen flag are kept across recreation so
 * that doPostOnCreate can reattach to a running download.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.MyContentBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedEditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.PublishedMyContentBrowserFragment
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
import unnamed.ColorParser
import unnamed.NetworkUtils
import unnamed.AppPreferencesKt
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Builds on TemplateReaderActivity, whose shared fields (mCurrentEdition, mReaderFragment,
 * mInitialContentOptions and the mRequested and mPostLoad values) this class reads, replaces and
 * resets between loads.
 */
open class PublishedEditionReaderActivity : TemplateReaderActivity() {

    /**
     * The published edition being opened or downloaded. Its publishedGUID is the value written to
     * saved state, and finish and onDestroy act on this edition.
     */
    open var mSelectedEdition: PublishedEdition? = null
    /**
     * Progress and failure listener. It is created together with mDownloadCompletion in
     * createDownloadListeners and is always passed alongside it to the download and stop-listening
     * calls.
     */
    open var mPublishedEditionDownloadListener: IPublishedEditionListener? = null
    open var mDownloadCompletion: ITemplateEditionListener? = null
    /**
     * Set before showLoadingScreen is called, because showLoadingScreen only commits a non-null
     * screen. removeLoadingScreen sets it back to null.
     */
    open var mLoadingScreen: PublishedEditionLoadingScreen? = null
    /**
     * True from showLoadingScreen until removeLoadingScreen. While it is true,
     * updateToolbarProgress leaves the footer progress bar and nav bar hidden.
     */
    open var mLoadingScreenVisible: Boolean = false
    /**
     * Holds the GUID read back from saved state until doPostOnCreate uses it to find the edition
     * again, because the edition object itself is not saved.
     */
    private var mSavedSelectedEditionGuid: String? = null
    /**
     * The edition the current listener pair was registered for. downloadPublishedEdition detaches
     * from it, falling back to mSelectedEdition while it is still null.
     */
    private var mListeningEdition: PublishedEdition? = null
    /**
     * Set by finish. Once it is true, downloadPublishedEdition starts no new download.
     */
    open var isFinished = false

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val STATE_SELECTED_EDITION_GUID = "selected_edition_guid"
        private const val STATE_LOADING_SCREEN_VISIBLE = "loading_screen_visible"
    }

    /**
     * Writes -999 both to the config manager's auto-hide nav bar value and to the
     * isDisappearNavBarEnabled preference, unless the config manager already holds -999. The base
     * setup runs afterwards in every case.
     */
    override fun setupComponents() {
        try {
            val sdk = SdkHolder.sdkManager
            val readerManager = sdk?.readerManager
            
            val configManager = readerManager?.getConfigManager()
            // If the SDK, reader manager or config manager is null, the setter on the next line
            // does nothing through its null-safe calls, but the preference below is still written.
            if (sdk == null || readerManager == null || configManager == null || configManager.getReaderAutoHideNavBars() != -999) {
                 SdkHolder.sdkManager?.readerManager?.getConfigManager()?.setReaderAutoHideNavBars(-999)
                 AppPreferencesKt.getPreferences().edit().putInt("isDisappearNavBarEnabled", -999).apply()
            }
        } catch (t: Throwable) {
            // Any error here is only printed, so super.setupComponents() is still reached.
            t.printStackTrace()
        }
        super.setupComponents()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            // Only the GUID comes back from the bundle. mSelectedEdition stays null until
            // reregisterDownloadListenersIfNeeded looks the edition up again.
            mSavedSelectedEditionGuid = savedInstanceState.getString(STATE_SELECTED_EDITION_GUID)
            mLoadingScreenVisible = savedInstanceState.getBoolean(STATE_LOADING_SCREEN_VISIBLE, false)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // When nothing is selected or the GUID is null, the key is left out. On restore this
            // yields null, and doPostOnCreate then skips reattachment.
            mSelectedEdition?.publishedGUID?.let { guid ->
                outState.putString(STATE_SELECTED_EDITION_GUID, guid)
            }

            outState.putBoolean(STATE_LOADING_SCREEN_VISIBLE, mLoadingScreenVisible)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        try {
            // Runs only when a non-empty GUID was restored, so a first launch never tries to
            // reattach listeners.
            if (!TextUtils.isEmpty(mSavedSelectedEditionGuid)) {
                val editionGuid = mSavedSelectedEditionGuid!!

                reregisterDownloadListenersIfNeeded(editionGuid)
             }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Finds the edition whose publishedGUID matches in the manager's flattened edition list. If a
     * downloader still exists for it, a fresh listener pair is registered so progress and
     * completion reach this new activity instance. Otherwise a stored copy is shown directly. If
     * the edition is not in the list, or there is neither a downloader nor a stored copy, nothing
     * changes apart from nothing being selected.
     */
    open fun reregisterDownloadListenersIfNeeded(editionGuid: String) {
        try {
            // Returns early without effect when the SDK or its published editions manager is not
            // available.
            val publishedEditionsManager = SdkHolder.sdkManager?.publishedEditionsManager ?: return
            
            val downloadsManager = publishedEditionsManager.getDownloadsManager()
            val allEditions = publishedEditionsManager.getPublishedEditions()?.getFlattenedList()
            val edition = allEditions?.firstOrNull { it.publishedGUID == editionGuid }

            if (edition != null) {
                mSelectedEdition = edition
 
                val downloader = downloadsManager?.getDownloaderForEdition(edition)

                if (downloader != null) {
                    // New listeners are built before the call because the download call takes them
                    // from the fields.
                    createDownloadListeners()
                    publishedEditionsManager.downloadPublishedEdition(
                        edition,
                        mPublishedEditionDownloadListener,
                        mDownloadCompletion,
                        true
                    )
                 } else {
                    val downloadedEdition = publishedEditionsManager.isEditionDownloaded(edition.getEditionGuid())
                    if (downloadedEdition != null) {
                        mCurrentEdition = downloadedEdition
 
                        // The restored flag means a loading screen from before recreation may
                        // still be on screen, so it is removed before the stored edition is shown.
                        if (mLoadingScreenVisible) {
                            removeLoadingScreen()
                        }
                        completeLoading()
                     }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun loadContent() {
        try {
            // An explicitly requested edition wins. Otherwise the edition already held by the
            // reader is reloaded.
            val editionIdToLoad = if (!TextUtils.isEmpty(mRequestedEditionGuid)) {
                mRequestedEditionGuid
            } else {
                mCurrentEdition.getEditionGuid()
            }

            val publishedEditionsModel = SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(
                editionGuid = editionIdToLoad
            )

            // In this class ContentOptions.guid carries the target article id and
            // ContentOptions.maxAge carries the target page number, as the log labels pageId and
            // pageNum show.
            Log.d("SEARCH_TRACE", "PublishedEditionReaderActivity.loadContent: mRequestedEditionGuid=$mRequestedEditionGuid, mRequestedPnum=$mRequestedPnum, mRequestedArticleGuid=$mRequestedArticleGuid, mInitialContentOptions.pageId=${mInitialContentOptions.guid}, mInitialContentOptions.pageNum=${mInitialContentOptions.maxAge}")

            // The article target from the initial options wins over mRequestedArticleGuid. For
            // example, with guid "a1" and requested article "a2", the post-load article becomes
            // "a1".
            if (!TextUtils.isEmpty(mInitialContentOptions.guid)) {
                mPostLoadArticleId = mInitialContentOptions.guid
            } else if (!mRequestedArticleGuid.isNullOrEmpty()) {
                mPostLoadArticleId = mRequestedArticleGuid
            }
            // -1 means no requested page, so an earlier mPostLoadPageNum is kept in that case.
            if (mRequestedPnum > -1) {
                mPostLoadPageNum = mRequestedPnum
            }

            Log.d("SEARCH_TRACE", "PublishedEditionReaderActivity.loadContent: after routing: mPostLoadArticleId=$mPostLoadArticleId, mPostLoadPageNum=$mPostLoadPageNum, mPostLoadPageSectionId=$mPostLoadPageSectionId, editions=${publishedEditionsModel != null}")

            if (publishedEditionsModel != null) {
                // A requested edition found in the model is handed to shouldLoadEdition. The
                // requested values are cleared here because the return skips the clearing at the
                // end of this method.
                if (!TextUtils.isEmpty(mRequestedEditionGuid)) {
                    mSelectedEdition = findPublishedEdition(mRequestedEditionGuid, publishedEditionsModel)
                    mSelectedEdition?.let {
                        shouldLoadEdition(it, null, mPostLoadPageNum)
                        mRequestedEditionGuid = null
                        mRequestedPnum = -1
                        mRequestedArticleGuid = null
                        return
                    }
                }

                // When no edition was requested, or it was not found, the published edition
                // matching the current reader edition is used.
                if (mSelectedEdition == null) {
                    mSelectedEdition = findPublishedEdition(mCurrentEdition.getEditionGuid(), publishedEditionsModel)
                }
            }

            if (mSelectedEdition == null) {
                // Last fallback: the extras of the initial options, used only if they hold a
                // PublishedEdition.
                mSelectedEdition = mInitialContentOptions?.extras as? PublishedEdition
            }

            val selectedEdition = mSelectedEdition

            if (selectedEdition != null) {
                // If the reader fragment already shows the current edition's content,
                // shouldLoadEdition decides what to do. Note that this compares against
                // mCurrentEdition, not against the selected edition.
                if (mReaderFragment != null &&
                    mReaderFragment.pageCollection.id == mCurrentEdition.id) {
                    shouldLoadEdition(mSelectedEdition, null, mPostLoadPageNum)
                } else {
                    val downloadedEdition = SdkHolder.sdkManager?.publishedEditionsManager?.
                    isEditionDownloaded(selectedEdition.publishedGUID)

                    // A stored copy is loaded without a network request, and completeLoading runs
                    // when the full edition is delivered.
                    if (downloadedEdition != null) {
                        SdkHolder.sdkManager?.publishedEditionsManager?.loadDownloadedPublishedEdition(selectedEdition, object :
                            ITemplateEditionListener {
                            override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
                                mCurrentEdition = templateEdition
                                completeLoading()
                            }
                        })
                    } else {
                        // Ensure publication name is set
                        if (selectedEdition.publicationName.isNullOrEmpty()) {
                            selectedEdition.publicationName = ReaderManagerHolder.getReaderManager()
                                ?.getPublicationNameFromGuid(selectedEdition.publicationGUID)
                        }

                        val loadingScreen = PublishedEditionLoadingScreen()
                        loadingScreen.publishedEdition = selectedEdition
                        // The loading screen gets the pullout whose section id matches the
                        // post-load section. It gets null when none matches or when the pullouts
                        // list is null.
                        val pullout = selectedEdition.pullouts?.find { it?.getSectionid() == mPostLoadPageSectionId }
                        loadingScreen.templatePullout = pullout
                        mLoadingScreen = loadingScreen

                        showLoadingScreen()

                        // contentId is a path built from the publication, edition and published
                        // GUIDs. The cache key is the publication GUID.
                        val options = ContentOptions().apply {
                            displayType = "template"
                            cacheKey = selectedEdition.publicationGUID
                            contentId = ReaderManagerHolder.getReaderManager().getPathManager().buildPath(
                                selectedEdition.publicationGUID,
                                selectedEdition.editionGUID,
                                selectedEdition.publishedGUID
                            )
                        }

                        SdkHolder.sdkManager?.readerManager?.getContentManager()?.fetchSection(selectedEdition.editionGUID,
                        options,
                        object : IContentManager.IContentListener<PageCollection> {
                            override fun deliverContent(contentCollection: PageCollection?) {
                                try {
                                    // Set to true only when a stored published edition exists
                                    // under the fetched edition's key but has a different
                                    // publishedGUID from the selected one.
                                    var downloadedAndNewEdition = false
                                    val templateEdition = contentCollection as? TemplateEdition

                                    // The check runs only when allowOffline is explicitly false,
                                    // so a null allowOffline skips it. The key is the edition GUID
                                    // with epochPubDate appended: for example "E1" and 1700 give
                                    // "E11700".
                                    if (templateEdition != null && mInitialContentOptions.allowOffline == false) {
                                        val newEdition = templateEdition.getEditionGuid() + templateEdition.epochPubDate
                                        val downloadedEdition = SdkHolder.sdkManager?.publishedEditionsManager
                                            ?.loadPublishedEdition(newEdition)

                                        if (downloadedEdition != null) {
                                            downloadedAndNewEdition = (mSelectedEdition?.publishedGUID !=
                                                    downloadedEdition.publishedGUID)
                                        }
                                    }

                                    // Content that reports itself as downloaded, with no
                                    // conflicting stored edition, is opened from storage and no
                                    // download starts.
                                    if (contentCollection != null && contentCollection.isDownloaded() &&
                                        !downloadedAndNewEdition) {
                                        SdkHolder.sdkManager?.publishedEditionsManager?.loadDownloadedPublishedEdition(selectedEdition, object :
                                            ITemplateEditionListener {
                                            override fun obtainedTemplateEdition(fullTemplateEdition: TemplateEdition?) {
                                                mCurrentEdition = fullTemplateEdition
                                                completeLoading()
                                            }
                                        })
                                        return
                                    }

                                    val appContext = SdkHolder.sdkManager?.readerManager?.getApplicationContext()
                                    // Without a connection an error is shown and no download
                                    // starts.
                                    if (!NetworkUtils.isConnected(appContext)) {
                                        showErrorMessage(getString(StringResIds.error_opening_titleOffline),
                                            getString(StringResIds.error_opening_offline))
                                        return
                                    } else {
                                        // The reader container is hidden on the main thread while
                                        // the download replaces its content.
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            toggleReaderVisibility(View.GONE)
                                        }
                                    }

                                    mLoadingScreen?.bindEdition(selectedEdition)
                                    
                                    // A different published edition is stored: delete it before downloading
                                    if(!downloadedAndNewEdition) {
                                        downloadPublishedEdition(selectedEdition)
                                        return
                                    }

                                    // The download starts whether the deletion completes or fails,
                                    // so a failed delete never blocks opening the edition.
                                    SdkHolder.sdkManager?.publishedEditionsManager?.deleteEdition(appContext,
                                        selectedEdition.publishedGUID,
                                        object : CompleteFailedListener {
                                            override fun complete() {
                                                downloadPublishedEdition(selectedEdition)
                                            }

                                            override fun failed() {
                                                downloadPublishedEdition(selectedEdition)
                                            }
                                        })
                                } catch (t: Throwable) {
                                    ReaderManager.reportError(ContentException(
                                        ErrorType2.EXCEPTION,
                                        javaClass.simpleName,
                                        t)
                                    )
                                }
                            }

                            // On a fetch failure the error is reported and the loading screen is
                            // removed on the UI thread.
                            override fun failed(e: ContentException?) {
                                e?.printStackTrace()
                                e?.let { ReaderManager.reportError(it) }
                                runOnUiThread { removeLoadingScreen() }
                            }
                        })
                    }
                }
            } else {
                // With no published edition to work from, the section is fetched by GUID. The
                // matching stored edition, looked up by edition GUID plus epochPubDate, is loaded
                // if one exists. Otherwise, and on failure, nothing is shown.
                SdkHolder.sdkManager?.readerManager?.getContentManager()?.fetchSection(editionIdToLoad,
                    ContentOptions().apply {
                        displayType = "template"
                        cacheKey = mCurrentEdition.getPublicationId()
                    },
                    object : IContentManager.IContentListener<PageCollection> {
                        override fun deliverContent(contentCollection: PageCollection?) {
                            try {
                                val templateEdition = contentCollection as? TemplateEdition

                                var savedEdition: PublishedEdition? = null
                                templateEdition?.let {
                                    val newEdition = it.getEditionGuid() + it.epochPubDate
                                    savedEdition = SdkHolder.sdkManager?.publishedEditionsManager?.loadPublishedEdition(newEdition)
                                }
                                savedEdition?.let { edition ->
                                    SdkHolder.sdkManager?.publishedEditionsManager?.loadDownloadedPublishedEdition(edition,
                                        object : ITemplateEditionListener {
                                        override fun obtainedTemplateEdition(fullTemplateEdition: TemplateEdition?) {
                                            mCurrentEdition = fullTemplateEdition
                                            completeLoading()
                                        }
                                    })
                                }
                            } catch(t: Throwable) {
                                t.printStackTrace()
                            }
                        }

                        override fun failed(e: ContentException?) {}
                    })
            }

            // Clears the requested targets so a later loadContent call does not reuse them. Their
            // values now live in the mPostLoad fields.
            mRequestedEditionGuid = null
            mRequestedPnum = -1
            mRequestedArticleGuid = null
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Copies the initial options and applies the post-load target before loading mCurrentEdition
     * into the reader. With a reader fragment the priority is section id, then article id, then
     * page number, and the section id is set on the fragment itself. Without a fragment the
     * section id is not used. The post-load targets are cleared as soon as loadContent returns,
     * not when the loaded callback fires. The method does nothing once the activity is finishing
     * or destroyed.
     */
    open fun completeLoading() {
        if (!isFinishing && !isDestroyed) {
            try {
                val options: ContentOptions
                if (mReaderFragment != null) {
                    mReaderFragment?.resetFirstLoad()
                    // A copy is made so that the post-load target does not change
                    // mInitialContentOptions for later loads.
                    options = ContentOptions(mInitialContentOptions)

                    if(!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                        Log.d("SEARCH_TRACE", "completeLoading: using mPostLoadPageSectionId=$mPostLoadPageSectionId")
                        (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                    } else if(!mPostLoadArticleId.isNullOrEmpty()) {
                        Log.d("SEARCH_TRACE", "completeLoading: using mPostLoadArticleId=$mPostLoadArticleId")
                        options.guid = mPostLoadArticleId
                    } else if(mPostLoadPageNum > -1) {
                        Log.d("SEARCH_TRACE", "completeLoading: using mPostLoadPageNum=$mPostLoadPageNum")
                        options.maxAge = mPostLoadPageNum
                    }
                } else {
                    options = ContentOptions(mInitialContentOptions)
                    if(!mPostLoadArticleId.isNullOrEmpty()) {
                        // When an article id is set, the page number from the initial options
                        // stays in the copy. For example, initial maxAge 5 with article "a1" gives
                        // guid "a1" and maxAge 5.
                        Log.d("SEARCH_TRACE", "completeLoading (no fragment): using mPostLoadArticleId=$mPostLoadArticleId, keeping pageNum=${options.maxAge} as fallback")
                        options.guid = mPostLoadArticleId
                    } else if(mPostLoadPageNum > -1) {
                        Log.d("SEARCH_TRACE", "completeLoading (no fragment): using mPostLoadPageNum=$mPostLoadPageNum")
                        options.maxAge = mPostLoadPageNum
                    }
                }

                Log.d("SEARCH_TRACE", "completeLoading: final options.pageId=${options.guid}, options.pageNum=${options.maxAge}")
                toggleReaderVisibility(View.VISIBLE)

                // Only a successful load signals mContentLoadCallback. Load failures are ignored
                // here.
                loadContent(
                    mCurrentEdition,
                    options,
                    object : ReaderLoadListener {
                        override fun loaded() {
                            mContentLoadCallback.loaded(true)
                        }

                        override fun failed(e: ContentException) {
                            return
                        }
                    })

                mPostLoadPageSectionId = null
                mPostLoadPageNum = -1
                mPostLoadArticleId = null
            } catch (t: Throwable) {
                ReaderManager.reportError(
                    ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t)
                )
            }
        }
    }

    @SuppressLint
    open fun showLoadingScreen() {
        try {
            // Fragment transactions are skipped once state is saved or the activity is ending, and
            // mLoadingScreenVisible then keeps its old value.
            if (!isDestroyed && !isFinishing && !supportFragmentManager.isStateSaved) {
                mNavBarCoordinator?.onLoadingScreen(true)
                mLoadingScreenVisible = true
                mLoadingScreen?.let {
                    // The loading screen replaces whatever fragment is in the inlay target
                    // container. A SHOWN_VIEW action naming the screen's class is then sent
                    // through the action manager with its default params added.
                    supportFragmentManager.beginTransaction()
                        .replace(ViewIds.reader_fragment_inlayTarget, it).commitAllowingStateLoss()
 
                    val action = Action(Action.ActionName.SHOWN_VIEW, javaClass.simpleName)
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, it.javaClass.simpleName)
                    SdkHolder.sdkManager?.readerManager?.getActionManager()?.addDefaultParams(action)
                    SdkHolder.sdkManager?.readerManager?.getActionManager()?.notify(action)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun updateToolbarProgress(editionGuid: String, current: Int, total: Int) {
        try {
            // Progress counts only for the edition on screen or the selected published edition.
            // Progress for any other GUID is ignored.
            val isMatch = when {
                mCurrentEdition?.getEditionGuid() == editionGuid -> true
                mSelectedEdition != null && mSelectedEdition?.publishedGUID == editionGuid -> true
                else -> false
            }

            if (!isMatch) return

            val navBar = mFooterNavBar as? TemplateNavigationBar
            val progressBar = navBar?.getProgressBar()
            
            if (progressBar != null && navBar != null) {
                // All view changes are posted to the progress bar, so they run on the UI thread in
                // the order they were posted.
                progressBar.post {
                    progressBar.max = total
                    progressBar.progress = current

                    // While the loading screen is up, only the bar's max and progress change and
                    // it stays hidden.
                    if (!mLoadingScreenVisible) {
                        if (progressBar.visibility != View.VISIBLE) {
                            progressBar.visibility = View.VISIBLE
                            
                            // Colour the progress bar
                            val brandColour: Int = SdkHolder.sdkManager?.
                            configModel?.app?.theme?.brandColor?.let { configColor ->
                                if (configColor.isNotEmpty()) ColorParser.parseColor(configColor)
                                else null
                            } ?: Int.MAX_VALUE

                            ReaderManagerHolder.getReaderManager().
                            getStylingManager().setViewColor(progressBar, "progress_bar", brandColour)
                        }
                        
                        // Adjust navbar height once layout is ready
                        navBar.post {
                            val items = navBar.getNavBarConfig()?.getItems()?.getItemCount() ?: 0
                            if (items > 0) {
                                navBar.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                            } else {
                                navBar.layoutParams.height = if (progressBar.height == 0) {
                                    4
                                } else {
                                    progressBar.height
                                }
                            }
                            if (navBar.visibility != View.VISIBLE) {
                                navBar.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    @SuppressLint
    override fun shouldLoadEdition(
        edition: IBrowsable?,
        pullout: TemplatePullout?,
        pnum: Int,
        forceLoad: Boolean
    ) {
        try {
            // Only PublishedEdition instances are handled. Any other IBrowsable is ignored without
            // calling super.
            if (edition is PublishedEdition) {
                // A pullout's section id becomes the post-load target that completeLoading passes
                // to the reader fragment.
                if(pullout != null) mPostLoadPageSectionId = pullout.getSectionid()
                mUiHandler.post { resetToolbars() }
                // Reopening the edition already shown, without forceLoad, is left to the base
                // class.
                if (mCurrentEdition != null && edition.id == mCurrentEdition.id && !forceLoad) {
                    super.shouldLoadEdition(edition, pullout, pnum, forceLoad)
                    return
                }

                // Any download for this edition is cancelled before deciding between the stored
                // path and a fresh download.
                SdkHolder.sdkManager?.
                publishedEditionsManager?.getDownloadsManager()?.cancelDownload(edition, false)

                val existingEdition = SdkHolder.sdkManager?.
                publishedEditionsManager?.isEditionDownloaded(edition.publishedGUID)

                // A stored copy is shown directly unless forceLoad asks for a new download.
                if (existingEdition != null && !forceLoad) {
                    mCurrentEdition = existingEdition
                    completeLoading()
                    return
                }

                if (!NetworkUtils.isConnected(SdkHolder.sdkManager?.readerManager?.getApplicationContext())) {
                    showErrorMessage(getString(StringResIds.error_opening_titleOffline),
                        getString(StringResIds.error_opening_offline))
                    return
                }

                // Ensure publication name is set
                if (edition.publicationName.isNullOrEmpty()) {
                    edition.publicationName = ReaderManagerHolder.getReaderManager()
                        ?.getPublicationNameFromGuid(edition.publicationGUID)
                }

                val loadingScreen = PublishedEditionLoadingScreen()
                loadingScreen.publishedEdition = edition
                loadingScreen.templatePullout = pullout
                loadingScreen.readerEdition = mCurrentEdition
                mLoadingScreen = loadingScreen
                showLoadingScreen()

                // A null SDK or a null setting counts as Wi-Fi only. In that case the error is
                // shown while the loading screen stays in place.
                if ((SdkHolder.sdkManager?.shouldDownloadOnWifiOnly() != false) &&
                    !NetworkUtils.isWifiConnected(SdkHolder.sdkManager?.readerManager?.getApplicationContext())) {
                    showErrorMessage(getString(StringResIds.error_opening_titleWifiOnly),
                        getString(StringResIds.error_opening_wifiOnly))
                    return
                }

                (mReaderFragment as? Fragment)?.let {
                    if(!isDestroyed && !isFinishing && !supportFragmentManager.isStateSaved) {
                        supportFragmentManager.beginTransaction()
                            .remove(it).commit()
                        supportFragmentManager.executePendingTransactions()
                        supportFragmentManager.popBackStack("arg_reader_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }

                // With no reader fragment, completeLoading later takes its no-fragment branch.
                mReaderFragment = null
                toggleReaderVisibility(View.GONE)
                mLoadingScreen?.bindEdition(edition)
                mSelectedEdition = edition
                downloadPublishedEdition(edition)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, PopupContainerActivity.TAG, t))
        }
    }

    open fun toggleReaderVisibility(visible: Int) {
        try {
            // The change is posted only when the visibility differs, so repeated calls with the
            // same value do nothing.
            findViewById<View>(getReaderFragmentTarget()).also { view ->
                if (view.visibility != visible) {
                    view.post {
                        view.visibility = visible
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    private fun showToolbarAfterLoad() {
        // Reached from onContentLoaded once the reader has content.
        setupToolbar(true)
        removeLoadingScreen()
    }

    @SuppressLint
    open fun removeLoadingScreen() {
        try {
            // When the guard fails, the fragment stays attached and the flag stays true, but
            // mLoadingScreen is still cleared below.
            if (!isDestroyed && !isFinishing && !supportFragmentManager.isStateSaved) {
                mNavBarCoordinator?.onLoadingScreen(false)
                mLoadingScreenVisible = false
                mLoadingScreen?.let { loadingScreen ->
                    supportFragmentManager.beginTransaction().remove(loadingScreen).commitNowAllowingStateLoss()
                }
            }

            mLoadingScreen = null
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun downloadPublishedEdition(selectedEdition: PublishedEdition) {
        try {
            // After finish or destroy, no new download or listener registration happens.
            if (!isFinished && !isDestroyed) {
                // Fresh listeners are made on each call. The previous pair is detached here
                // before it is replaced in the fields.
                SdkHolder.sdkManager?.publishedEditionsManager?.stopListeningForEditionDownload(
                    mListeningEdition ?: mSelectedEdition,
                    mPublishedEditionDownloadListener,
                    mDownloadCompletion
                )
                createDownloadListeners()
                // Recorded so the next call, and only that one, can detach exactly this pair.
                mListeningEdition = selectedEdition

                SdkHolder.sdkManager?.publishedEditionsManager?.downloadPublishedEdition(
                    selectedEdition,
                    mPublishedEditionDownloadListener,
                    mDownloadCompletion,
                    true
                )
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun hideToolbarProgress() {
        try {
            (mFooterNavBar as? TemplateNavigationBar)?.let { navBar ->
                navBar.getProgressBar()?.let { progressBar ->
                    progressBar.post {
                        hideProgressBar(progressBar)
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * Replaces both listener fields with new objects. Callers that registered the old pair must
     * detach it first, as downloadPublishedEdition does.
     */
    open fun createDownloadListeners() {
        mPublishedEditionDownloadListener = object : IPublishedEditionListener  {
            override fun progressUpdate(publishedEditionGuid: String, totalItems: Int, currentItem:
            Int, currentByte: Int, totalBytes: Int) {
                // Progress for editions other than the current or selected one is filtered out in
                // updateToolbarProgress.
                updateToolbarProgress(publishedEditionGuid, totalItems, currentItem)
            }

            override fun downloadedFileList(contentModel: PublishedEditionContentModel?) {
            }

            // A failed download reports the error, removes the loading screen, hides progress and
            // shows the reader again, all on the UI thread.
            override fun failed(e: ContentException?) {
                e?.printStackTrace()
                e?.let { ReaderManager.reportError(it) }
                runOnUiThread {
                    removeLoadingScreen()
                    hideToolbarProgress()
                    toggleReaderVisibility(View.VISIBLE)
                }
            }

            // When the second stage finishes, the loading screen (if still up) and the footer
            // progress are removed.
            override fun secondStageComplete(typeFinishedDownloading: Class<out IPublishedEditionDownloader>) {
                if (mLoadingScreenVisible) removeLoadingScreen()
                hideToolbarProgress()
            }

            override fun firstStageComplete(contentModel: PublishedEditionContentModel?) {
            }
        }

        mDownloadCompletion = object : ITemplateEditionListener {
            // Only the first delivered edition is handled
            var templateHandled = false

            override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
                if (templateHandled) return
                templateHandled = true

                try {
                    // When the delivered edition has the same id as the one on screen, its state
                    // is copied from the current one before it replaces it.
                    if (templateEdition?.getId() == mCurrentEdition?.getId()) {
                        templateEdition?.copyStateFrom(mCurrentEdition)
                    }

                    mCurrentEdition = templateEdition
                    // An exception here is reported, but templateHandled stays true, so later
                    // deliveries to this listener are still ignored.
                    completeLoading()
                } catch (t: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ErrorType2.EXCEPTION,
                            javaClass.simpleName,
                            t
                        )
                    )
                }
            }
        }
    }

    /**
     * Each access builds a new fragment instance.
     */
    override val editionBrowserFragment: EditionsBrowserFragment
        get() = PublishedEditionsBrowserFragment()

    override val myContentBrowserFragment: MyContentBrowserFragment
        get() = PublishedMyContentBrowserFragment()
    
    /**
     * Returns work for the caller to run rather than running it. Online, it downloads the editions
     * list and returns its flattened list, or the cached list when the model is null, or null on
     * failure. Offline it returns the cached list. If an exception is thrown here, it is reported
     * and the listener receives no result.
     */
    override fun getEditionsForBrowser(listener: SimpleResult<List<IBrowsable>?>): Runnable? {
        val activity = this
        return Runnable {
            try {
                if (NetworkUtils.isConnected(activity)) {
                    val callback = object : PublishedEditionsListener {
                        override fun publishedEditionsObtained(editionsModel: PublishedEditionsModel?) {
                            if (editionsModel != null) {
                                listener.result(editionsModel.getFlattenedList())
                            } else {
                                val current = activity.sdkManager
                                    ?.publishedEditionsManager
                                    ?.getPublishedEditions()
                                listener.result(current?.getFlattenedList())
                            }
                        }

                        override fun failed(e: ContentException) {
                            ReaderManager.reportError(e)
                            listener.result(null)
                        }
                    }

                    // The account and application GUIDs come from string resources.
                    val accountGuid = getString(StringResIds.accountGuid)
                    val applicationGuid = getString(StringResIds.applicationGuid)

                    SdkHolder.sdkManager?.publishedEditionsManager
                        ?.downloadPublishedEditions(
                            accountGuid = accountGuid,
                            applicationGuid = applicationGuid,
                            listener = callback
                        )
                } else {
                    val editionsModel = activity.sdkManager
                        ?.publishedEditionsManager
                        ?.getPublishedEditions()
                    listener.result(editionsModel?.getFlattenedList())
                }
            } catch (e: Exception) {
                ReaderManager.reportError(
                    ContentException(
                        ErrorType2.EXCEPTION,
                        activity.javaClass.simpleName,
                        e
                    )
                )
            }
        }
    }
    
    override fun handleActionFromDelegate(action: Action?): Boolean {
        // Only OPEN_CUSTOM_VIEW actions whose CUSTOM_VIEW param is the string
        // "downloadWhileReading" are handled here. All actions, handled or not, still go to super
        // below.
        if (action != null && action.getName() == Action.ActionName.OPEN_CUSTOM_VIEW &&
            !action.getParams().isNullOrEmpty() &&
            action.getParams()?.containsKey(Action.ActionParam.CUSTOM_VIEW) == true &&
            action.getParams()?.get(Action.ActionParam.CUSTOM_VIEW) is String &&
            !TextUtils.isEmpty(action.getParams()?.get(Action.ActionParam.CUSTOM_VIEW) as String) &&
            (action.getParams()?.get(Action.ActionParam.CUSTOM_VIEW) as String) == "downloadWhileReading") {
                try {
                    val hasEditionGuid = action.getParams()?.containsKey(Action.ActionParam.EDITION_GUID) == true &&
                        !TextUtils.isEmpty(action.getParams()?.get(Action.ActionParam.EDITION_GUID).toString())

                    // The VALUE param must be exactly Boolean true. Any other value leaves
                    // downloading off.
                    val downloadEnabled = action.getParams()?.containsKey(Action.ActionParam.VALUE) == true &&
                        action.getParams()?.get(Action.ActionParam.VALUE) == true

                    // Here a null Wi-Fi-only setting does not count as false, so the Wi-Fi
                    // connection is then required.
                    if (downloadEnabled && hasEditionGuid &&
                        (SdkHolder.sdkManager?.shouldDownloadOnWifiOnly() == false ||
                            NetworkUtils.isWifiConnected(SdkHolder.sdkManager?.readerManager?.getApplicationContext()))) {
                        mSelectedEdition?.let { publishedEdition ->
                            val downloadedEdition = SdkHolder.sdkManager?.
                            publishedEditionsManager?.isEditionDownloaded(publishedEdition.publishedGUID)

                            // Acts only when the selected edition is not stored and its edition
                            // GUID contains the action's GUID as a substring. For example, "E1"
                            // matches "E12".
                            if (downloadedEdition == null &&
                                publishedEdition.getEditionGuid()!!.contains(action.getParams()?.get(Action.ActionParam.EDITION_GUID).toString())) {
                                // Cached content is cleared and the old listeners are detached,
                                // then the download is started again with a fresh pair.
                                SdkHolder.sdkManager?.
                                readerManager?.getContentManager()?.clearEdition(publishedEdition.getEditionGuid())

                                SdkHolder.sdkManager?.publishedEditionsManager?.stopListeningForEditionDownload(
                                    publishedEdition,
                                    mPublishedEditionDownloadListener,
                                    mDownloadCompletion
                                )

                                downloadPublishedEdition(publishedEdition)
                            }
                        }
                    }
                } catch (e: ContentException) {
                    e.printStackTrace()
                }
        }

        return super.handleActionFromDelegate(action)
    }

    /**
     * Returns null when the SDK or its manager is not available.
     */
    open fun findPublishedEdition(targetGuid: String, editions: PublishedEditionsModel): PublishedEdition? =
        SdkHolder.sdkManager?.publishedEditionsManager?.findPublishedEdition(targetGuid, editions)

    override fun finish() {
        try {
            // Set first so any downloadPublishedEdition call made from here on starts nothing.
            isFinished = true
            removeLoadingScreen()
            mSelectedEdition?.let {
                SdkHolder.sdkManager?.
                    publishedEditionsManager?.getDownloadsManager()?.let { downloadsManager ->
                    val downloader = downloadsManager.getDownloaderForEdition(it)
                    // Only a download run by the read-on-the-fly downloader class is cancelled.
                    // Other downloads of the selected edition continue after the activity closes.
                    if (downloader != null && downloader.javaClass == downloadsManager.getReadOnTheFlyDownloaderClass()) {
                        downloadsManager.cancelDownload(it, true, true)
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // Runs even if the cleanup above throws.
        super.finish()
    }

    override fun onDestroy() {
        try {
            SdkHolder.sdkManager?.readerManager?.let {
                (it as? ReaderManager)?.let {
                    // The reader load listener and the reader registration on the shared
                    // ReaderManager are cleared so they no longer refer to this activity.
                    it.sReaderLoadListener = null
                    it.setReader(null)
                }
            }

            // The pair is detached for mSelectedEdition, then both fields are nulled so no later
            // call reuses them.
            SdkHolder.sdkManager?.publishedEditionsManager?.stopListeningForEditionDownload(
                mSelectedEdition,
                mPublishedEditionDownloadListener,
                mDownloadCompletion
            )

            mPublishedEditionDownloadListener = null
            mDownloadCompletion = null
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }

        // Called last, after the listeners are detached, even if that cleanup fails.
        super.onDestroy()
    }

    private fun hideProgressBar(progress: View) {
        // The view is set to GONE only when it is not already GONE.
        if (progress.visibility != View.GONE) progress.visibility = View.GONE
    }

    override fun onContentLoaded() {
        super.onContentLoaded()
        try {
            // The toolbar setup and loading-screen removal are run on the UI thread, after the
            // base class has handled the load.
            runOnUiThread {
                showToolbarAfterLoad()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
