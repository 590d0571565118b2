/*
 * Resets a row's download button to not downloaded when an edition delete ends, whether it
 * succeeded or failed; a null holder is ignored.
 */
package com.sollario.psreadersdkcontainer.adapter

import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
 class DeleteEditionListener(private val holder: ContentViewHolder?):CompleteFailedListener {
    override fun complete() {
        holder?.mDownloadsBtn?.setNotDownloaded()
    }

    override fun failed() {
        holder?.mDownloadsBtn?.setNotDownloaded()
    }
}
