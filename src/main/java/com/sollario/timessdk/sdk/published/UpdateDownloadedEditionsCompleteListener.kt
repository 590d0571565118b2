/*
 * Counts completions of per-application edition downloads with a semaphore taken from the
 * manager's map. Each completion or failure takes one permit, and the listener is told about the
 * editions only when that take leaves no permits. For example, with 2 permits the first call
 * leaves 1 and does nothing, and the second call notifies.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.downloads.interfaces.Listeners
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

class UpdateDownloadedEditionsCompleteListener(var manager: PublishedEditionsManager, var applicationGuid: String, var listener: PublishedEditionsListener?, var publishedEditions: PublishedEditionsModel?): Listeners.CompleteFailedListener {
    override fun complete() {
        runCatching {
            manager.mLoadSemaphore[applicationGuid]?.acquire()
            if (manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0) {
                listener?.publishedEditionsObtained(publishedEditions)
            }
        }
    }

    override fun failed() {
        runCatching {
            manager.mLoadSemaphore[applicationGuid]?.acquire()
            if (manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0) {
                listener?.publishedEditionsObtained(publishedEditions)
            }
        }
    }
}
