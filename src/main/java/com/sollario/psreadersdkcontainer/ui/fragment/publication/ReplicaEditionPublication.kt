/*
 * Hosts a single replica publication and connects the parent screen's pull-to-refresh layout to
 * it. A refresh gesture is forwarded to the embedded publication fragment. When that fragment
 * reports that its downloads are complete, the spinner is turned off.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sollario.psreadersdkcontainer.managers.ContainerNewsstandManager
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.SinglePublicationFragment
import unnamed.IdRes
import unnamed.NewsstandManager

/**
 * Single-publication host that forwards pull-to-refresh to the replica newsstand.
 */
open class ReplicaEditionPublication: SinglePublicationFragment() {

    private var mParentSwipeRefresh: SwipeRefreshLayout? = null

    override fun doPostOnCreateView(isInitialized: Boolean) {
        super.doPostOnCreateView(isInitialized)
        // Looked up only after the superclass has built the view, so this is null if the root view
        // or the id is absent, and refresh is then never wired.
        mParentSwipeRefresh = mRootView?.findViewById(IdRes.ps_swipeRefreshLayout)
        mParentSwipeRefresh?.setOnRefreshListener {
            // mNewsstand may still be null at the time of the gesture, in which case the refresh
            // is silently dropped.
            mNewsstand?.handleSwipeRefresh()
        }
    }

    override fun getNewsstandManager(): NewsstandManager? {
        // Returns null when the fragment is detached from an activity.
        return ContainerNewsstandManager(activity?.application ?: return null)
    }

    override fun newsstandManagerReady() {
        super.newsstandManagerReady()
        // The completion callback is attached only when the newsstand is a
        // ReplicaPublicationFragment.
        val replica = mNewsstand as? ReplicaPublicationFragment ?: return
        replica.downloadsCompleteCallback = {
            mParentSwipeRefresh?.post {
                mParentSwipeRefresh?.isRefreshing = false
            }
        }
    }

    override fun createPublicationFragment(): BasePublicationFragment? {
        val replica = ReplicaPublicationFragment()
        // Copied before the fragment is returned, so the child fragment sees the same
        // edition-naming setting as this host.
        replica.archiveDateAsEditionName = archiveDateAsEditionName
        return replica
    }
}
