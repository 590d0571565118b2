/*
 * Callback run after an edition's content model loads. It stores the PageCollection held in the
 * shared ref under the item's published GUID. It then joins the same per-application permit
 * countdown and notifies the listener when its acquire leaves zero permits.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import kotlin.jvm.internal.Ref

internal class UpdateDownloadedEditionsLambda(val item: PublishedEdition, val manager: PublishedEditionsManager, val applicationGuid: String, val listener: PublishedEditionsListener?,
                                              val publishedEditions: PublishedEditionsModel?, val edition: Ref.ObjectRef<PageCollection>): Function1<PublishedEditionContentModel?, Unit> {
    override fun invoke(t: PublishedEditionContentModel?) {
        // The ref is read at invoke time, so a value set after construction is the one stored. The
        // loaded model argument is not used.
        item.publishedGUID?.let { manager?.mDownloadedEditions?.put(it, edition.element)}

        manager.mLoadSemaphore[applicationGuid]?.acquire()
        if (manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0) {
            listener?.publishedEditionsObtained(publishedEditions)
        }
    }
}
