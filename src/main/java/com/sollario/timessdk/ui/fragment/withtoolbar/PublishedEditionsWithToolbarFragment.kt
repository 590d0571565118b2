/*
 * Extends the toolbar editions fragment to open published editions, choosing between showing an
 * edition already on the device and downloading it behind a full-screen loading screen.
 * loadContent and shouldLoadEdition pick the edition and the route. The download route goes
 * through downloadPublishedEdition, whose template-edition callback stores mCurrentEdition and
 * calls completeLoading, which builds content options and passes them to loadContent. Within this
 * class only showLoadingScreen and removeLoadingScreen change mLoadingScreenVisible, and while it
 * is true the nav bar stays hidden and the footer progress bar is not revealed. Most methods catch
 * every Throwable and report it as a ContentException instead of rethrowing.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.threading.ThreadManager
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
import unnamed.BoolIds
import unnamed.ColorParser
import unnamed.NetworkUtils
import unnamed.RoundUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds2

@Deprecated("")
open class PublishedEditionsWithToolbarFragment : EditionsWithToolbarFragment() {

    /**
     * Loading fragment shown in the reader inlay target while an edition downloads; each new
     * download replaces it, and removeLoadingScreen leaves the reference in place.
     */
    open var mLoadingScreen: PublishedEditionLoadingScreen? = null
    /**
     * True between showLoadingScreen and removeLoadingScreen; it makes showNavBar do nothing and
     * keeps updateToolbarProgress from revealing the progress bar.
     */
    open var mLoadingScreenVisible: Boolean = false
    /**
     * Read once in onCreate; when true the footer progress bar may appear even when the nav bar's
     * items container is not visible.
     */
    open var shouldIgnoreItemContainerVisibility: Boolean = false

    /**
     * Starts showing mCurrentEdition in the reader with options built from mInitialContentOptions.
     * When a reader fragment exists, only one pending post-load target is applied: a section id
     * wins over a page number, and a page number wins over an article id.
     */
    open fun completeLoading() {
        try {
            val requestOptions = ContentOptions(mInitialContentOptions)
            if (mReaderFragment != null) {
                mReaderFragment?.resetFirstLoad()
                // The section id path hands the id to the reader and needs mReaderFragment to be a
                // TemplateReader; any other type throws here and the outer catch reports it.
                if (!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                    (mReaderFragment as TemplateReader).setMPostLoadPageSectionId(mPostLoadPageSectionId)
                } else if (mPostLoadPageNum > -1) {
                    requestOptions.maxAge = mPostLoadPageNum.toInt()
                } else if (mPostLoadArticleId?.isNotEmpty() == true) {
                    requestOptions.guid = mPostLoadArticleId
                }
            }
            requestOptions.priority = readerFragmentTarget
            requestOptions.displayType = "template"
            requestOptions.downloadClass = ReaderManagerHolder.getReaderManager().classManager.getDownloadClass()
            // The reader container is made visible before loading, undoing the GONE set while a
            // download's loading screen was up.
            toggleReaderVisibility(View.VISIBLE)
            loadContent(mCurrentEdition, requestOptions, object : ReaderLoadListener {
                override fun loaded() {
                    // Success is signalled through mContentLoadCallback. A failure is only
                    // reported, so the callback is not told and the UI stays as it is.
                    mContentLoadCallback.loaded(true)
                }

                override fun failed(e: ContentException?) {
                    if (e != null) {
                        ReaderManager.reportError(e)
                    }
                }
            })
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }


    /**
     * Starts downloading the selected edition with two listeners. The first drives the footer
     * progress bar and removes the loading UI on failure or when stage two completes. The second
     * receives the built TemplateEdition and opens it through completeLoading.
     */
    open fun downloadPublishedEdition(selectedEdition: PublishedEdition) {
        try {
            SdkHolder.sdkManager?.publishedEditionsManager?.downloadPublishedEdition(selectedEdition, object: IPublishedEditionListener {
                override fun failed(e: ContentException?) {
                    e?.printStackTrace()
                    if (e != null) {
                        ReaderManager.reportError(e)
                    }
                    // Posted to mUiHandler so the view changes run on its thread, whatever thread
                    // delivers the failure. removeLoadingScreen must run before showNavBar so that
                    // mLoadingScreenVisible is already false; otherwise showNavBar would ignore
                    // the request.
                    mUiHandler.post {
                        removeLoadingScreen()
                        hideToolbarProgress()
                        toggleReaderVisibility(View.VISIBLE)
                        showNavBar()
                        showFooterNavBar()
                    }
                }

                override fun firstStageComplete(model: PublishedEditionContentModel?) {
                    Log.w("Robin", "Got published edition content stage 1")
                }


                override fun secondStageComplete(downloaderType: Class<*>) {
                    Log.w("Robin", "Got published edition content stage 2")
                    // The loading screen is removed only if it is still flagged visible; the
                    // progress bar is hidden either way.
                    if (mLoadingScreenVisible) {
                        removeLoadingScreen()
                    }
                    hideToolbarProgress()
                }

                override fun progressUpdate(editionGuid: String, downloadable: Int, downloaded: Int, totalToDownload: Int, errors: Int) {
                    // Forwards the counts to updateToolbarProgress, which drops updates for any
                    // edition other than mCurrentEdition.
                    updateToolbarProgress(editionGuid, downloadable, downloaded)
                }

                override fun downloadedFileList(model: PublishedEditionContentModel?) {
                    Log.w("Robin", "Downloaded file list")
                }

            }, object : ITemplateEditionListener {
                override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
                    try {
                        // The downloaded edition becomes current before completeLoading, which
                        // loads whatever mCurrentEdition holds.
                        mCurrentEdition = templateEdition
                        completeLoading()
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                    }

                }
            })
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Linear search over each group in the model, returning the first edition whose editionGUID
     * equals targetGuid, or null. Groups with null editions and null entries are skipped. Example:
     * for groups [[A, B], [C]] with target C, it checks A, then B, then C and returns C.
     */
    open fun findPublishedEdition(targetGuid: String, publishedEditionsModel: PublishedEditionsModel): PublishedEdition? {
        for (pubGroup in publishedEditionsModel) {
            val pubEdition: PublishedEdition? = pubGroup.editions?.firstOrNull { pe -> pe?.editionGUID == targetGuid }
            if (pubEdition != null) {
                return pubEdition
            }
        }
        return null
    }

    /**
     * Returns the inherited config unchanged. When there is none, the footer bar gets a default
     * size of 4 times the screen density, rounded: 4 × 2.75 gives 11, and a missing density scale
     * gives 4.
     */
    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        var configFooterNavBar = super.getConfigFooterNavBar()
        if (configFooterNavBar == null) {
            val screenDensityScale = SdkHolder.sdkManager?.screenDensityScale ?: 1f
            mFooterNavBar?.setDefaultSize(RoundUtils.roundToInt(4 * screenDensityScale))
        }
        return configFooterNavBar
    }

    override fun getEditionBrowserFragment(): EditionsBrowserFragment {
        return PublishedEditionsBrowserFragment()
    }

    /**
     * Delivers the editions list for the browser. Online, the list is downloaded again for the
     * account and application GUIDs read from string resources, and EditionsListener passes the
     * result on. Offline, the cached list, possibly null, goes straight to the listener. If
     * anything throws, the error is reported and the listener may never be called.
     */
    override fun getEditionsForBrowser(listener: SimpleResult<List<IBrowsable>?>) {
        try {
            if (NetworkUtils.isConnected(context)) {
                val accountGuid = getString(StringResIds.accountGuid)
                val applicationGuid = getString(StringResIds.applicationGuid)
                SdkHolder.sdkManager?.publishedEditionsManager?.downloadPublishedEditions(accountGuid = accountGuid, applicationGuid = applicationGuid, listener = EditionsListener(listener, this))
            } else {
                listener.result(sdkManager?.publishedEditionsManager?.getPublishedEditions()?.getFlattenedList() )
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    override fun getMyContentBrowserFragment(): MyContentBrowserFragment {
        return PublishedMyContentBrowserFragment()
    }

    /**
     * Intercepts the "SelectEdition" custom-view action to open an edition. It then always passes
     * the action to super and returns super's result, so the base class still sees the action.
     */
    override fun handleAction(action: Action?): Boolean {
        var templatePullout: TemplatePullout? = null
        when (action?.name) {
            Action.ActionName.OPEN_CUSTOM_VIEW -> {
                val params = action?.params
                if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                    val key: Any? = params[(Action.ActionParam.CUSTOM_VIEW)]
                    if ((key is String) && !TextUtils.isEmpty(key) && (key == "SelectEdition")) {
                        val customActionName = params[(Action.ActionParam.CUSTOM_ACTION_NAME)]
                        // Edition and pullout come from the action params. A missing or wrongly
                        // typed value becomes null through as?, and loadEdition receives it as
                        // null.
                        val selectedEdition = if (customActionName != null) customActionName as? PublishedEdition else null
                        val pulloutName = params[(Action.ActionParam.PULLOUT)]
                        if (pulloutName != null) {
                            templatePullout = pulloutName as? TemplatePullout
                        }
                        loadEdition(selectedEdition, templatePullout)
                    }
                }
            }
            else -> {}
        }
        return super.handleAction(action)
    }

    /**
     * Hides the footer progress bar by posting to the bar itself, so the change runs on the bar's
     * thread whichever thread calls. It does nothing when the footer is not a
     * TemplateNavigationBar.
     */
    open fun hideToolbarProgress() {
        try {
            val progressBar: ProgressBar? = (mFooterNavBar as? TemplateNavigationBar)?.progressBar
            if (progressBar != null) {
                progressBar.post {
                    if (progressBar.visibility != View.GONE) {
                        progressBar.visibility = View.GONE
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Resolves which published edition to open and how. Editions are looked up by the requested
     * GUID, or by the current edition's GUID when none was requested. A requested edition that is
     * found goes to shouldLoadEdition. Otherwise the current edition is used if it is still
     * listed, or else the first flattened entry, which is then reloaded in the existing reader,
     * opened from local content, or downloaded.
     */
    override fun loadContent() {
        try {
            val availablePublishedEditions = SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(editionGuid = if (!TextUtils.isEmpty(mRequestedEditionGuid)) mRequestedEditionGuid else mCurrentEdition?.editionGuid)
            if (availablePublishedEditions != null) {
                // A requested page number takes priority over a requested article GUID; only one
                // of them is carried into the post-load fields.
                if (mRequestedPnum > -1) {
                    mPostLoadPageNum = mRequestedPnum
                } else if (mRequestedArticleGuid != null && mRequestedArticleGuid.isNotEmpty()) {
                    mPostLoadArticleId = mRequestedArticleGuid
                }

                var pe: PublishedEdition? = null
                if (!TextUtils.isEmpty(mRequestedEditionGuid)) {
                    pe = findPublishedEdition(mRequestedEditionGuid, availablePublishedEditions)
                    if (pe != null) {
                        shouldLoadEdition(pe, null, mPostLoadPageNum.toInt())
                    }
                }
                if (pe == null) {
                    val currentEditionGuid: String? = mCurrentEdition?.editionGuid
                    pe = if (mCurrentEdition == null || currentEditionGuid == null || findPublishedEdition(currentEditionGuid, availablePublishedEditions) == null) {
                        // Falls back to the first entry of the flattened list. An empty list
                        // throws here, and the outer catch reports it without clearing the request
                        // fields.
                        availablePublishedEditions.getFlattenedList()?.get(0)
                    } else {
                        findPublishedEdition(currentEditionGuid, availablePublishedEditions)
                    }
                    if (pe != null) {
                        val readerFragment = mReaderFragment
                        // When the reader already shows the current edition's collection, the
                        // chosen edition only goes through shouldLoadEdition. The method then
                        // returns early, so the request fields are cleared here as well.
                        if (readerFragment != null && readerFragment.pageCollection.id == mCurrentEdition?.id) {
                            shouldLoadEdition(pe, null, mPostLoadPageNum.toInt())
                            mRequestedEditionGuid = null
                            mRequestedPnum = -1
                            mRequestedArticleGuid = null
                            return
                        }
                        // New options, not mInitialContentOptions, fetch the edition's section
                        // from the published-edition path built from its publication, edition and
                        // published GUIDs, with the publication GUID as cache key.
                        val requestOptions = ContentOptions()
                        requestOptions.displayType = "template"
                        requestOptions.cacheKey = pe.publicationGUID
                        requestOptions.contentId = ReaderManagerHolder.getReaderManager().pathManager.getPublishedEditionPath(pe.publicationGUID, pe.editionGUID, pe.publishedGUID)
                        // A non-null val for the callbacks to capture, because pe is a var and
                        // cannot be smart-cast inside them.
                        val finalEdition: PublishedEdition = pe
                        SdkHolder.sdkManager?.readerManager?.contentManager?.fetchSection(pe.editionGUID, requestOptions,
                                object : IContentManager.IContentListener {
                                    override fun failed(e: ContentException?) {
                                        e?.printStackTrace()
                                        if (e != null) {
                                            ReaderManager.reportError(e)
                                        }
                                    }

                                    override fun deliverContent(content: IContent?) {
                                        handleCollection((content as PageCollection?))
                                    }

                                    // A valid collection goes through
                                    // loadDownloadedPublishedEdition and completeLoading.
                                    // Otherwise the offline and Wi-Fi-only checks run before a
                                    // download behind a loading screen begins.
                                    fun handleCollection(collection: PageCollection?) {
                                        try {
                                            if (collection != null && collection.isValid) {
                                                SdkHolder.sdkManager?.publishedEditionsManager?.loadDownloadedPublishedEdition(finalEdition, object : ITemplateEditionListener {
                                                    override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
                                                        mCurrentEdition = templateEdition
                                                        completeLoading()
                                                    }
                                                })
                                            } else {
                                                // When offline, an error is shown and nothing
                                                // starts. When sdkManager is null, the Wi-Fi-only
                                                // setting counts as true, so the download then needs
                                                // Wi-Fi.
                                                if (!NetworkUtils.isConnected(SdkHolder.sdkManager?.readerManager?.applicationContext)) {
                                                    showErrorMessage(getString(StringResIds.error_opening_titleOffline), getString(StringResIds.error_opening_offline))
                                                } else {
                                                    if ((SdkHolder.sdkManager?.shouldDownloadOnWifiOnly() ?: true) && !NetworkUtils.isWifiConnected(SdkHolder.sdkManager?.readerManager?.applicationContext)) {
                                                        showErrorMessage(getString(StringResIds.error_opening_titleWifiOnly), getString(StringResIds.error_opening_wifiOnly))
                                                    } else {

                                                        // The reader is hidden, and a loading screen holding
                                                        // the chosen edition and the current reader edition
                                                        // is installed before the download is requested.
                                                        toggleReaderVisibility(View.GONE)
                                                        val loadingScreen = PublishedEditionLoadingScreen()
                                                        loadingScreen.publishedEdition = finalEdition
                                                        loadingScreen.readerEdition = mCurrentEdition
                                                        mLoadingScreen = loadingScreen
                                                        // nav bars stay hidden unless the settings say otherwise
                                                        hideNavBar(configSettings?.isUseImmersiveFullScreenMode ?: true)
                                                        hideFooterNavBar(configSettings?.isUseImmersiveFullScreenMode ?: true)
                                                        showLoadingScreen()

                                                        downloadPublishedEdition(finalEdition)
                                                    }
                                                }
                                            }
                                        } catch (e: Throwable) {
                                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                                        }

                                    }
                                })
                    }
                }

                // Request fields are single-use. Clearing them here makes a later loadContent fall
                // back to the current edition.
                mRequestedEditionGuid = null
                mRequestedPnum = -1
                mRequestedArticleGuid = null
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * After the base class handles the loaded content, the toolbar is set up and any loading
     * screen is removed on the UI thread.
     */
    override fun onContentLoaded() {
        super.onContentLoaded()
        try {
            ThreadManager.getInstance().postToUi {
                setupToolbar()
                removeLoadingScreen()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Turns shouldShowCloseOnEditionsBrowser off and reads the progress-bar visibility flag from
     * resources once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldShowCloseOnEditionsBrowser = false
        shouldIgnoreItemContainerVisibility = resources.getBoolean(BoolIds.flags_ui_shouldIgnoreItemContainerVisibility)
    }

    /**
     * Clears mLoadingScreenVisible first, even when no screen exists, so that showNavBar works
     * again. The removal uses commit(), which the FragmentManager runs asynchronously, and
     * mLoadingScreen keeps its reference.
     */
    @SuppressLint
    open fun removeLoadingScreen() {
        try {
            mLoadingScreenVisible = false
            val loadingFrag = mLoadingScreen
            if (loadingFrag != null) {
                childFragmentManager.beginTransaction().remove(loadingFrag).commit()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * hideFooterOnSetup is turned off before the base setup runs, and the footer is then shown
     * explicitly.
     */
    override fun setupFooter() {
        hideFooterOnSetup = false
        super.setupFooter()
        showFooterNavBar()
    }

    /**
     * Handles only PublishedEdition values; any other type does nothing, not even the base call. A
     * pullout sets the section to open after loading. A new edition, or forceLoad, cancels that
     * edition's pending download and opens an already downloaded copy directly unless forced.
     * Otherwise, after the offline and Wi-Fi-only checks, the reader fragment is torn down and the
     * edition is downloaded behind a loading screen. The same edition without forceLoad goes to
     * super.
     */
    @SuppressLint
    override fun shouldLoadEdition(edition: IBrowsable?, pullout: TemplatePullout?, pnum: Int, forceLoad: Boolean) {
        try {
            if (edition is PublishedEdition) {
                if (pullout != null) {
                    mPostLoadPageSectionId = pullout.sectionid
                }
                mUiHandler.post { resetToolbars() }
                if (mCurrentEdition == null || edition.id != mCurrentEdition?.id || forceLoad) {
                    SdkHolder.sdkManager?.publishedEditionsManager?.downloadsManager?.cancelDownload(edition, false)
                    // A non-null result becomes the edition to show; forceLoad ignores it and
                    // takes the download branch.
                    val templateEdition: TemplateEdition? = SdkHolder.sdkManager?.publishedEditionsManager?.isEditionDownloaded(edition.publishedGUID)
                    if (templateEdition != null && !forceLoad) {
                        mCurrentEdition = templateEdition
                        completeLoading()
                    } else {
                        if (!NetworkUtils.isConnected(SdkHolder.sdkManager?.readerManager?.applicationContext)) {
                            showErrorMessage(getString(StringResIds.error_opening_titleOffline), getString(StringResIds.error_opening_offline))
                        } else {
                            if ((SdkHolder.sdkManager?.shouldDownloadOnWifiOnly() ?: true) && !NetworkUtils.isWifiConnected(SdkHolder.sdkManager?.readerManager?.applicationContext)) {
                                showErrorMessage(getString(StringResIds.error_opening_titleWifiOnly), getString(StringResIds.error_opening_wifiOnly))
                            } else {
                                // The old reader is removed, and the "arg_reader_fragment"
                                // back-stack entry is popped together with any entries above it.
                                // With mReaderFragment null, completeLoading skips its reset and
                                // post-load block.
                                if (mReaderFragment as? Fragment? != null) {
                                    childFragmentManager.beginTransaction().remove(mReaderFragment as Fragment).commit()
                                    childFragmentManager.popBackStack("arg_reader_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                }
                                mReaderFragment = null

                                hideNavBar(configSettings?.isUseImmersiveFullScreenMode ?: true)
                                hideFooterNavBar(configSettings?.isUseImmersiveFullScreenMode ?: true)

                                toggleReaderVisibility(View.GONE)
                                val loadingScreen = PublishedEditionLoadingScreen()
                                loadingScreen.publishedEdition = edition
                                loadingScreen.templatePullout = pullout
                                loadingScreen.readerEdition = mCurrentEdition
                                mLoadingScreen = loadingScreen
                                showLoadingScreen()

                                downloadPublishedEdition(edition)
                            }
                        }
                    }
                } else {
                    super.shouldLoadEdition(edition, pullout, pnum, forceLoad)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Sets mLoadingScreenVisible first, then puts mLoadingScreen into the inlay target, replacing
     * any fragment there. It also sends a SHOWN_VIEW action naming the loading screen's class.
     * With no loading screen set, only the flag changes.
     */
    @SuppressLint
    open fun showLoadingScreen() {
        try {
            mLoadingScreenVisible = true
            val loadingScreen = mLoadingScreen
            if (loadingScreen != null) {
                childFragmentManager.beginTransaction().replace(ViewIds2.reader_fragment_inlayTarget, loadingScreen).commit()
                val loadingAction = Action(Action.ActionName.SHOWN_VIEW, javaClass.simpleName)
                loadingAction.addParam(Action.ActionParam.CUSTOM_VIEW, loadingScreen.javaClass.simpleName)
                // Default params are added before notify so that observers receive them with the
                // action.
                SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(loadingAction)
                SdkHolder.sdkManager?.readerManager?.actionManager?.notify(loadingAction)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Requests to show the nav bar are dropped while the loading screen is up, so callers must
     * remove the screen first.
     */
    override fun showNavBar() {
        if (!mLoadingScreenVisible)
            super.showNavBar()
    }

    /**
     * Looks up readerFragmentTarget in mRootView and posts the change only if the visibility
     * differs at call time. A missing root view or container throws, and the error is reported.
     */
    open fun toggleReaderVisibility(visibility: Int) {
        try {
            val targetContainer = mRootView!!.findViewById<View>(readerFragmentTarget)
            if (targetContainer.visibility != visibility) {
                targetContainer.post { targetContainer.visibility = visibility }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }

    /**
     * Updates the footer progress only for mCurrentEdition's GUID and ignores every other edition.
     * The view work is posted to the bar.
     */
    open fun updateToolbarProgress(editionGuid: String, current: Int, total: Int) {
        try {
            if (mCurrentEdition != null && editionGuid == mCurrentEdition?.editionGuid) {
                val navigationBar: TemplateNavigationBar? = mFooterNavBar as? TemplateNavigationBar
                val progressBar = navigationBar?.progressBar
                if (progressBar != null) {
                    progressBar.post {
                        try {
                            // max is set before progress because ProgressBar clamps progress to
                            // the current max. For example, with an old max of 100, setting
                            // progress 150 first would store 100.
                            progressBar.max = total
                            progressBar.progress = current
                            // The bar is revealed only when no loading screen is up and either the
                            // nav items are visible or shouldIgnoreItemContainerVisibility is set;
                            // it is never hidden here.
                            if (!mLoadingScreenVisible && ((navigationBar?.itemsContainer?.visibility == View.VISIBLE) || shouldIgnoreItemContainerVisibility) && progressBar.visibility != View.VISIBLE) {
                                progressBar.visibility = View.VISIBLE
                            }

                            val brandColor: String? = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                            if (brandColor != null && !TextUtils.isEmpty(brandColor)) {
                                val appBrandColor: Int = ColorParser.parseColor(brandColor)
                                // A parsed color of 0 is treated as no color, and the tint is left
                                // unchanged.
                                if (appBrandColor != 0) {
                                    progressBar.progressDrawable.setColorFilter(appBrandColor, PorterDuff.Mode.SRC_ATOP)
                                }
                            }
                        } catch (e: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                        }

                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }

    }
}
