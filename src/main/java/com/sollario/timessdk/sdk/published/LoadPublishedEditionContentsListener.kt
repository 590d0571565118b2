/*
 * Receives the result of loading one published edition's content. A non-null model is cached in
 * the manager's content map under the edition id, then passed to the optional completion callback.
 * A failure is only logged, so the completion is not called in that case.
 */
package com.sollario.timessdk.sdk.published

import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.PublishedEditionsContentListener

class LoadPublishedEditionContentsListener(val publishedEdition: PublishedEdition?,val completion: ((PublishedEditionContentModel) -> Unit)?, val manager: PublishedEditionsManager) : PublishedEditionsContentListener {
    override fun failed(ex: ContentException?) {
        Log.w(LoadPublishedEditionContentsListener::class.java.simpleName, "failed: ", ex)
    }

    override fun publishedEditionContentObtained(publishedEditionContentModel: PublishedEditionContentModel?) {
        try {
            // A null model is dropped silently: no cache entry is written and completion is not
            // invoked.
            if(publishedEditionContentModel != null) {
                //Add publishedContent to storage model map
                publishedEdition?.id?.let { manager.mPublishedEditionContentModels.put(it, publishedEditionContentModel)}
                completion?.invoke(publishedEditionContentModel)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, manager.mTag, t))
        }
    }
}
