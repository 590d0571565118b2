/*
 * Shows a newsstand archive as a list of ReaderEdition items, opens an edition on tap after null,
 * connectivity and access checks, and redraws the list as the newsstand manager reports changes.
 * loadPublicationGroups registers the update listener, calls downloadsComplete and then
 * loadArchive. loadArchive fills the adapter from getItems and attaches it to the container in a
 * posted runnable. The justLoaded flag is shared by loadArchive and onResume, so the resume right
 * after a load skips a per-item redraw. Most methods catch Throwable or Exception and send a
 * ContentException to NewsstandManager.reportError instead of rethrowing, and several open methods
 * are empty hooks for subclasses.
 */
package com.sollario.readerui.fragment

import android.annotation.SuppressLint
import android.widget.TextView
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.model.PublicationGroup
import unnamed.ArchiveAdapter
import unnamed.ArchiveItem
import unnamed.NetworkUtils
import unnamed.NewsstandManager

open class RecycledPublicationFragment : AbstractSimplifiedPublicationFragment<ReaderEdition>() {

    /**
     * Returns null instead of throwing when the adapter cannot be built; the failure is reported.
     */
    override fun createAdapter(): ArchiveAdapter<ReaderEdition>? {
        return try {
            // The tap handler finds the edition through the mArchiveAdapter field, not this local
            // adapter. A tap while that field is null therefore hands null to handleLoadEdition,
            // which shows the content-unavailable message.
            val adapter = ArchiveItem(
                getArchiveItemLayout(),
                getArchiveLoadingItemLayout(),
                { view ->
                    handleLoadEdition(mArchiveAdapter?.getSafeContentFromView(view))
                },
                { })
            // Taps on blocked items show the download-blocked message; a failure while showing it
            // is reported, not thrown.
            adapter.blockedClickHandler = {
                try {
                    showDownloadBlocked()
                } catch (throwable: Throwable) {
                    val exception = ContentException(
                        EXCEPTION,
                        NewsstandFragment.TAG
                    )
                    exception.internalException = throwable
                    NewsstandManager.reportError(exception)
                }
            }
            adapter
        } catch (throwable: Throwable) {
            val exception = ContentException(
                EXCEPTION,
                NewsstandFragment.TAG
            )
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
            null
        }
    }

    open fun handleDatePicked(btn: TextView?, time: Long?) {
    }

    /**
     * Checks run in order: missing edition, then an invalid edition while offline, then access.
     * For example, an invalid edition with a connection still goes on to the access check and may
     * load.
     */
    override fun handleLoadEdition(c: ReaderEdition?) {
        try {
            // The activity is captured so the access callback below can still load with it; a
            // detached fragment does nothing.
            val b = activity ?: return
            when {
                c == null -> showContentUnavailable()
                !c.isValid && !NetworkUtils.isConnected(activity) -> showDownloadBlocked()
                !ReaderManagerHolder.getReaderManager().securityManager.hasAccess(
                    "Reader",
                    c.id,
                    c.publicationId
                ) -> {
                    // Without access, the edition is loaded only if the security manager later
                    // calls success; failed does nothing.
                    ReaderManagerHolder.getReaderManager().securityManager.notifyAccessCheckFailure(
                        ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                        c.id,
                        c.publicationId,
                        object : ISecurityCheckListener {
                            override fun failed(e: ContentException?) {
                            }

                            override fun success() {
                                mNewsstandManager?.loadEdition(b, c)
                            }
                        })
                }
                else -> mNewsstandManager?.loadEdition(b, c)
            }
        } catch (e: Exception) {
            NewsstandManager.reportError(
                ContentException(
                    EXCEPTION,
                    NewsstandFragment.TAG, e
                )
            )
        }
    }

    /**
     * Only asks the manager to download groups again; the list itself is not touched here.
     */
    override fun handleSwipeRefresh() {
        mNewsstandManager?.downloadPubGroups()
    }

    /**
     * Null when the manager or its group is missing, which loadArchive treats the same as an empty
     * list.
     */
    open fun getItems(): List<ReaderEdition>? {
        return mNewsstandManager?.mPublicationGroup?.mArchive
    }

    open fun hideNoItems() {
    }

    override fun loadArchive() {
        super.loadArchive()
        try {
            // Set before the items are checked, so even an empty load makes the next onResume skip
            // its redraw.
            justLoaded = true
            val items = getItems()
            if (!items.isNullOrEmpty()) {
                hideNoItems()
                mArchiveAdapter?.setItems(items)
                // The adapter is attached in a posted runnable after setItems. The field is read
                // again inside because the container may be gone by the time it runs.
                mArchiveContainer?.post {
                    try {
                        val mArchiveContainer = mArchiveContainer ?: return@post
                        mArchiveContainer.adapter = mArchiveAdapter
                    } catch (throwable: Throwable) {
                        val exception = ContentException(
                            EXCEPTION,
                            TodaysPaperFragment.TAG
                        )
                        exception.internalException = throwable
                        NewsstandManager.reportError(exception)
                    }
                }
            } else showNoItems()
        } catch (throwable: Throwable) {
            val exception = ContentException(
                EXCEPTION,
                NewsstandFragment.TAG
            )
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Drops the update listener set in loadPublicationGroups before the fragment is torn down.
     */
    override fun onDestroy() {
        try {
            mNewsstandManager?.setUpdatesListener(null)
        } catch (throwable: Throwable) {
            val exception = ContentException(
                EXCEPTION,
                NewsstandFragment.TAG
            )
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
        super.onDestroy()
    }

    @SuppressLint("all")
    override fun onResume() {
        super.onResume()
        try {
            // Refresh every item when returning to an already loaded screen
            if (!justLoaded) {
                val adapter = mArchiveAdapter
                if (adapter != null) {
                    val size = adapter.itemCount
                    // Each position is notified separately: 3 items give notifyItemChanged(0), (1)
                    // and (2), and an empty adapter skips the loop.
                    for (i in 0 until size) {
                        adapter.notifyItemChanged(i)
                    }
                }
            }
            // Cleared every time, so only the first resume after loadArchive skips the redraw.
            justLoaded = false
        } catch (throwable: Throwable) {
            val exception = ContentException(EXCEPTION, javaClass.simpleName, throwable)
            NewsstandManager.reportError(exception)
        }
    }

    open fun showDatePicker(button1: TextView?, button2: TextView?) {
    }

    open fun showNoItems() {
    }

    override fun loadPublicationGroups(publications: PublicationGroup?) {
        try {
            // The listener is registered before loadArchive, so updates arriving from then on
            // redraw the list. An update that is not a ReaderEdition becomes null and is ignored.
            mNewsstandManager?.setUpdatesListener { collection ->
                try {
                    updateDownloads(collection as? ReaderEdition)
                } catch (throwable: Throwable) {
                    val exception = ContentException(
                        EXCEPTION,
                        NewsstandFragment.TAG
                    )
                    exception.internalException = throwable
                    NewsstandManager.reportError(exception)
                }
            }

            downloadsComplete()

            loadArchive()
        } catch (throwable: Throwable) {
            val exception = ContentException(
                EXCEPTION,
                NewsstandFragment.TAG
            )
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    override fun updateDownloads(edition: ReaderEdition?) {
        try {
            edition ?: return
            // Any non-null edition redraws the whole list; which edition changed is not used.
            mArchiveAdapter?.notifyDataSetChanged()
        } catch (throwable: Throwable) {
            val exception = ContentException(
                EXCEPTION,
                NewsstandFragment.TAG
            )
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }
}
