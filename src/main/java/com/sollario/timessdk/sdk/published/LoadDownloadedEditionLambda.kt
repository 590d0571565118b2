/*
 * Starts loading a downloaded edition's content as a template section through the reader's content
 * manager. The result goes to LoadDownloadedEditionContentListener, which caches it and passes it
 * to the completion.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.ITemplateEditionListener
import unnamed.SdkHolder

internal class LoadDownloadedEditionLambda(private val publishedEdition: PublishedEdition?, private val completion: ITemplateEditionListener?, private val manager: PublishedEditionsManager) : Function1<PublishedEditionContentModel?, Unit> {
    override fun invoke(model: PublishedEditionContentModel?) {
        // The source is the edition link and the display type is "template". The content id is the
        // path built from the publication, edition and published GUIDs. Any of these may be null
        // when publishedEdition is null.
        val  contentOptions=  ContentOptions().apply { source = publishedEdition?.editionLink; displayType = "template"; contentId = SdkHolder.sdkManager?.readerManager?.pathManager?.buildPath(publishedEdition?.publicationGUID, publishedEdition?.editionGUID, publishedEdition?.publishedGUID) }
        // If SdkHolder, the reader or the content manager is null, no fetch starts, and the
        // completion is never called.
        SdkHolder.sdkManager?.readerManager?.contentManager?.fetchSection(publishedEdition?.editionGUID, contentOptions, LoadDownloadedEditionContentListener(publishedEdition, completion, manager))
    }

}
