/*
 * Wraps a published-editions listener for a refresh. When not silent, the manager first processes
 * the refreshed list together with the previous edition, current edition and published GUIDs. The
 * outer listener is told in either case. Failures are passed straight through.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

class RefreshEditionListListener(val silent: Boolean, val manager: PublishedEditionsManager, val previousEditionGuid: String?, val editionGuid: String?, val currentPublishedGuid: String?, val publishedEditionsListener: PublishedEditionsListener?): PublishedEditionsListener {

    override fun failed(ex: ContentException?) {
        publishedEditionsListener?.failed(ex)
    }

    override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
        if (!silent) {
            manager.handleRefreshedEditions(previousEditionGuid, editionGuid, currentPublishedGuid, publishedEditionsModel)
        }
        publishedEditionsListener?.publishedEditionsObtained(publishedEditionsModel)
    }
}
