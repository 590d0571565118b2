/*
 * Shows publication editions in a grid RecyclerView, with a "no content" view for when the list is
 * empty. setupViews finds the views, and setupComponents creates and registers a single action
 * listener and installs the adapter, grid layout and spacing. Each post-resume re-enables that
 * listener, loads content and restyles the views; onPause disables the listener and onDestroy
 * removes it. Subclasses supply the adapter and content operations, keep editions in mEditions,
 * and call updateNoContent to show or hide the empty view.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.fragment.BaseFragment
import unnamed.DisplayUtils
import unnamed.SdkHolder
import unnamed.GridSpacingItemDecoration

abstract class SollaRioContentFragment() : BaseFragment() {

    open var mRecyclerView: RecyclerView? = null
    open var mLayoutManager: RecyclerView.LayoutManager? = null
    open var mActionListener: IActionListener? = null

    open var mNoContentView: View? = null
    open var mNoContentTitle: TextView? = null
    open var mNoContentLabel: TextView? = null
    open var mNoContentIcon: ImageView? = null
    /**
     * Keyed by edition GUID, so adding an edition whose GUID is already present replaces the
     * earlier entry.
     */
    open var mEditions: HashMap<String, PageCollection> = HashMap()

    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)

        try {
            // Pairs with disableObserver in onPause, so the listener is switched back on each time
            // the fragment resumes.
            SdkHolder.sdkManager?.readerManager?.actionManager?.enableObserver(mActionListener)

            // Content is loaded before the empty view and background are styled; if any step
            // throws, the steps after it are skipped.
            loadContent()
            setupNoContentView()
            applyColourScheme()

        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            SdkHolder.sdkManager?.readerManager?.actionManager?.removeObserver(mActionListener)
        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onPause() {

        SdkHolder.sdkManager?.readerManager?.actionManager?.disableObserver(mActionListener)

        super.onPause()
    }

    override fun setupComponents() {
        super.setupComponents()

        try {
            if (isAdded) {

                // The null check stops repeated setupComponents calls from registering a second
                // listener.
                if (mActionListener == null) {
                    mActionListener = IActionListener { action -> actionHandler(action) }

                    SdkHolder.sdkManager?.readerManager?.actionManager?.addObserver(mActionListener)
                }
                // Setup adapter
                mRecyclerView?.adapter = setupAdapter()
                mRecyclerView?.layoutManager = setupLayoutManager()
                // Spacing is added only when the recycler has none, so calling setupComponents
                // again does not stack extra gaps. The same padding_large size is used for both
                // spacing arguments.
                if (mRecyclerView?.itemDecorationCount == 0) {
                    mRecyclerView?.context?.resources?.getDimensionPixelSize(R.dimen.padding_large)?.let {
                        GridSpacingItemDecoration(it, it, true).apply {
                            mRecyclerView?.addItemDecoration(this)
                        }
                    }
                }
                // Holds whatever manager the recycler now has, which is null if setupLayoutManager
                // failed.
                mLayoutManager = mRecyclerView?.layoutManager
            }
        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }
    }

    open fun setupLayoutManager(): RecyclerView.LayoutManager? {
        try {
            // Portrait gives 2 columns on a tablet and 3 otherwise; any other orientation gives 3
            // on a tablet and 4 otherwise.
            var spanCount = when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> if (DisplayUtils.isTablet(context)) 2 else 3
                else -> if (DisplayUtils.isTablet(context)) 3 else 4
            }
            mLayoutManager = GridLayoutManager(context, spanCount)
            return mLayoutManager
        } catch (Ex: Throwable) {
            Ex.printStackTrace()
            return null
        }
    }

    abstract fun setupAdapter() : RecyclerView.Adapter<*>?

    open fun actionHandler(action: Action?): Boolean {
        // The base handler returns false both with and without a name; subclasses override it to
        // handle actions.
        if (action?.name == null) return false

        return false
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)

        try {
            if (root != null) {
                // The layout may lack any of these ids, and findViewById then gives null, so every
                // later use goes through safe calls.
                mRecyclerView = root.findViewById(R.id.sollaRio_contentRecycler)
                mNoContentView = root.findViewById(R.id.sollaRio_noContentAvailable)

                if (mNoContentView != null) {
                    mNoContentTitle = mNoContentView?.findViewById(R.id.sollaRio_noContentAvailable_title)
                    mNoContentLabel = mNoContentView?.findViewById(R.id.sollaRio_noContentAvailable_label)
                    mNoContentIcon = mNoContentView?.findViewById(R.id.sollaRio_noContentAvailable_icon)
                    setupNoContentView()
                }
            }
        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }
    }

    open fun setupNoContentView() {
        try {
            if (mNoContentTitle != null) {
                // Styling is posted to the view's queue, so it runs on the UI thread after the
                // work already queued there.
                mNoContentTitle?.post {
                    SdkHolder.sdkManager?.readerManager?.stylingManager?.setTextColor2(mNoContentTitle, "reader_text_primary")
                }
            }
            if (mNoContentLabel != null) {
                mNoContentLabel?.post {
                    SdkHolder.sdkManager?.readerManager?.stylingManager?.setTextColor2(mNoContentLabel, "reader_text_primary")
                }
            }
            if (mNoContentIcon != null) {
                mNoContentIcon?.post {
                    // Color.BLACK is passed as the fallback for the "reader_icon_primary" key.
                    ReaderManagerHolder.getReaderManager().stylingManager?.setViewColor(mNoContentIcon, "reader_icon_primary", Color.BLACK)
                }
            }
        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }
    }

    open fun applyColourScheme() {
        try {
            // Apply background colour
            mRootView?.post {
                // The fragment background colour resource is passed as the fallback for the
                // "reader_primary" key.
                ReaderManagerHolder.getReaderManager().stylingManager?.setViewBackground(
                    mRootView, "reader_primary", ContextCompat.getColor(ReaderManagerHolder.getReaderManager().applicationContext, R.color.ps_background_fragment_todaysPaper))
            }
        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }
    }

    open fun addContent(edition: PageCollection) {

        try {
            mEditions.put(edition.editionGuid, edition)

        } catch (Ex: Throwable) {
            Ex.printStackTrace()
        }
    }

    abstract fun loadContent()

    abstract fun updateContent()

    abstract fun orderByDate()

    abstract fun orderByDBTimeStamp()

    abstract fun deleteAll()

    abstract fun itemClicked(viewClicked: View?)

    fun updateNoContent() {
        // Posted so the check runs on the UI thread after queued adapter updates. With no adapter,
        // null == 0 is false, so the empty view is hidden.
        mRecyclerView?.post {
            try {
                if (mRecyclerView?.adapter?.getItemCount() == 0) {
                    mNoContentView?.visibility = View.VISIBLE
                    // The empty view is restyled each time it becomes visible.
                    setupNoContentView()
                } else {
                    mNoContentView?.visibility = View.GONE
                }
            } catch (Ex: Throwable) {
                Ex.printStackTrace()
            }
        }
    }

}
