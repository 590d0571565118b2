package com.sollario.timessdk.sdk

import com.sollario.timessdk.sdk.published.PublishedEditionDownloader

/**
 * Always returns true without downloading anything, so groupsToDownload is ignored even when null.
 */
open class UnpublishedEditionDownloader : PublishedEditionDownloader() {
    // Nothing to download: report both stages as complete straight away
    override fun downloadPublishedEditionFileGroups(groupsToDownload: ArrayList<String>?): Boolean {
        mListener?.firstStageComplete(mPublishedEditionContentModel)
        mListener?.secondStageComplete(this::class.java)
        return true
    }
}
