/*
 * Provides a generic base fragment for archive screens. It ties an action observer,
 * swipe-to-refresh and a background colour to the BaseFragment lifecycle, and leaves the adapter,
 * publication loading, edition handling, download updates and refresh behaviour to subclasses. The
 * single mActionListener instance is created and registered in doPostOnCreate, enabled in
 * doOnPostResume, disabled in onPause and removed in onDestroy, so the later calls depend on that
 * first assignment. Swipe-refresh setup and colouring run through View.post, so they execute later
 * on the main thread and not inside the calling lifecycle method. Failures in each step are
 * reported through NewsstandManager.reportError and are not rethrown.
 */
package com.sollario.readerui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment

import unnamed.ArchiveAdapter
import unnamed.ColorRes2
import unnamed.IdRes
import unnamed.NewsstandManager

/**
 * EDITION_TYPE is the item type shown by the archive adapter, and PUBLICATION_TYPE is whatever
 * subclasses receive in loadPublicationGroups.
 */
abstract class UIBaseFragment<EDITION_TYPE, PUBLICATION_TYPE> : BaseFragment() {

    // Shared Members
    open var mMaximumEditionCount = 30
    /**
     * Nothing in this base class assigns this field, and createAdapter is abstract, so the value
     * comes entirely from subclass code.
     */
    open var mArchiveAdapter: ArchiveAdapter<EDITION_TYPE>? = null
    var archiveDateAsEditionName = false
    open var justLoaded: Boolean = false
    var mNewsstandManager: NewsstandManager? = null

    // Swipe Refresh UI
    open var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    // Action Listener
    open var mActionListener: IActionListener? = null

    // Updates
    open var mContentChanged = false
    /**
     * Defaults to false and only changes when the arguments bundle carries "args_use_grid".
     */
    var shouldUseGrid = false

    /**
     * The containsKey check means a bundle without the key leaves shouldUseGrid at its current
     * value and does not force it back to false.
     */
    override fun setupArguments(arguments: Bundle?) {
        super.setupArguments(arguments)
        if (arguments != null && arguments.containsKey("args_use_grid")) {
            shouldUseGrid = arguments.getBoolean("args_use_grid")
        }
    }

    /**
     * Subclasses can override this to decide grid or list independently of the argument flag.
     */
    open fun useGridArchive():Boolean{
        return shouldUseGrid
    }

    abstract fun createAdapter(): ArchiveAdapter<EDITION_TYPE>?
    abstract fun loadPublicationGroups(publications: PUBLICATION_TYPE?)
    abstract fun handleLoadEdition(edition: EDITION_TYPE?)
    abstract fun updateDownloads(pageCollection: EDITION_TYPE?)
    /**
     * Called through onSwipeRefreshRequested each time the refresh listener installed in
     * setupSwipeRefresh fires.
     */
    abstract fun handleSwipeRefresh()

    /*******************************************************************************************/
    /*                                                                                         */
    /* Lifecycle                                                                               */
    /*                                                                                         */
    /*******************************************************************************************/

    override fun onDestroy() {
        try {
            // If the reader manager or its action manager is null, the call is skipped.
            // mActionListener may still be null if doPostOnCreate failed before assigning it.
            ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(mActionListener)
        } catch (ex: Throwable) {
            // Throwable is caught, so even Errors are reported here, and super.onDestroy below
            // still runs.
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, ex))
        }
        super.onDestroy()
    }

    override fun onPause() {
        try {
            // This is paired with enableObserver in doOnPostResume, so the same listener is
            // toggled across pause and resume without being re-registered.
            ReaderManagerHolder.getReaderManager()?.actionManager?.disableObserver(mActionListener)
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, ex))
        }
        super.onPause()
    }

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        try {
            // Setup Action Listener
            mActionListener = IActionListener { dispatchAction(this, it) }

            // Add Listener
            val actionManager = ReaderManagerHolder.getReaderManager()?.actionManager
            // Registration only happens when an action manager exists. Otherwise the later enable,
            // disable and remove calls have nothing to act on.
            actionManager?.addObserver(mActionListener)
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, ex))
        }
    }

    override fun setupViews(rootView: View?) {
        try {
            // Setup Swipe To Refresh
            rootView?.post { setupSwipeRefreshOnPost(this, rootView) }
            applyColourScheme()
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * This runs on every resume, so the listener is re-enabled and the background reapplied each
     * time the fragment returns to the foreground.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        try {
            ReaderManagerHolder.getReaderManager()?.actionManager?.enableObserver(mActionListener)
            applyColourScheme()
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, ex))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplying here recomputes the background colour from resources under the new
        // configuration.
        applyColourScheme()
    }

    /*******************************************************************************************/
    /*                                                                                         */
    /* UI Setup                                                                                */
    /*                                                                                         */
    /*******************************************************************************************/

    fun setMaximumEditionCount(maximumEditionCount: Int) {
        // This only stores the value; nothing in this class reads mMaximumEditionCount.
        mMaximumEditionCount = maximumEditionCount
    }

    /*******************************************************************************************/
    /*                                                                                         */
    /* Colour Scheme                                                                           */
    /*                                                                                         */
    /*******************************************************************************************/

    open fun applyColourScheme() {
        try {
            // If mRootView is null, nothing is posted. The try only covers posting, not the later
            // styling work.
            mRootView?.post { applyColourSchemeNow(this) }
        } catch (ex: Throwable) {
            // Unlike the other handlers, failures here are only printed and are not sent to
            // reportError.
            ex.printStackTrace()
        }
    }

    /*******************************************************************************************/
    /*                                                                                         */
    /* Swipe Refresh UI                                                                        */
    /*                                                                                         */
    /*******************************************************************************************/

    open fun setupSwipeRefresh(rootView: View?) {
        try {
            // This yields null if the root view has no view with this id. In that case no listener
            // is installed and refresh gestures never reach handleSwipeRefresh.
            mSwipeRefreshLayout = rootView?.findViewById(IdRes.ps_newsstand_swipeRefresh)
            mSwipeRefreshLayout?.let { it.setOnRefreshListener { onSwipeRefreshRequested(this) } }
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    /*******************************************************************************************/
    /*                                                                                         */
    /* Actions                                                                                 */
    /*                                                                                         */
    /*******************************************************************************************/

    open fun handledAction(action: Action?): Boolean {
        // A null action skips straight to returning false.
        if (action != null) {
            try {
                // Every branch here is empty, so the when has no effect on the result. Subclasses
                // override this method to act on these action names.
                when (action.getName()) {
                    Action.ActionName.BOOKMARK_ADDED,
                    Action.ActionName.BOOKMARK_REMOVED,
                    Action.ActionName.DOWNLOAD_EDITION_FINISHED,
                    Action.ActionName.DELETED_EDITION -> {
                    }
                    else -> {
                    }
                }
            } catch (ex: Throwable) {
                NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, ex))
            }
        }
        // The base implementation reports every action, handled or not, as not handled.
        return false
    }

    /*******************************************************************************************/
    /*                                                                                         */
    /* Companions                                                                              */
    /*                                                                                         */
    /*******************************************************************************************/

    companion object {
        /**
         * The companion helpers take the fragment explicitly, and the lambdas above pass this
         * through them.
         */
        private  fun setupSwipeRefreshOnPost(fragment: UIBaseFragment<*,*>, rootView: View) {
            fragment.setupSwipeRefresh(rootView)
        }

        private fun onSwipeRefreshRequested(fragment: UIBaseFragment<*,*>) {
            fragment.handleSwipeRefresh()
        }

        private fun dispatchAction(fragment: UIBaseFragment<*,*>, action: Action?):Boolean {
            return fragment.handledAction(action)
        }

        private fun applyColourSchemeNow(fragment: UIBaseFragment<*,*>) {
            // This sets the root view's background via the styling manager under the key
            // "reader_primary". It passes a colour resolved from the application context. The
            // reader manager is used here without a null check.
            ReaderManagerHolder.getReaderManager().getStylingManager()?.setViewBackground(fragment.mRootView, "reader_primary", ContextCompat.getColor(ReaderManagerHolder.getReaderManager().getApplicationContext(), ColorRes2.ps_background_fragment_todaysPaper))
        }
    }

}
