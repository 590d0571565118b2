/*
 * Reconciles the list of page collections already on the device against the cached
 * published-editions model for one application guid. It first stores a semaphore, sized to the
 * model's flattened edition list, in the manager's load-semaphore map under that guid. It then
 * starts one follow-up per edition. An edition with no matching collection gets its pages
 * downloaded. An edition whose stored record has a different publishedGUID is deleted. Every other
 * edition has its contents loaded. Each follow-up gets its own listener that carries the same
 * listener, manager, guid and model. Any throwable is wrapped, reported and passed to the
 * listener's failure callback.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.PublishedEditionsListener
import java.util.concurrent.Semaphore
import kotlin.jvm.internal.Ref
import unnamed.SdkHolder

class UpdateDownloadedEditionsListener(
    private val listener: PublishedEditionsListener?,
    private val manager: PublishedEditionsManager,
    private val mApplicationGuid: String
) : IContentManager.IContentListListener<List<PageCollection>> {

    /**
     * A null content list skips the lookup, so every edition takes the download branch.
     */
    override fun deliverContent(content: List<PageCollection>?) {
        try {
            val publishedEditionModel =
                manager.mPublishedEditions.get(mApplicationGuid)
            if (publishedEditionModel != null) {
                val flattenedList = publishedEditionModel.getFlattenedList()
                if (flattenedList != null) {
                    // The permit count equals the number of editions, for example three editions
                    // give three permits. The semaphore is stored before any per-edition work
                    // starts, so that work can find it by application guid.
                    val semaphore = Semaphore(flattenedList.size)
                    manager.mLoadSemaphore.put(mApplicationGuid, semaphore)
                    // An empty list reports a null result to the listener, and the loop below then
                    // runs zero times.
                    if (flattenedList.isEmpty()) {
                        listener?.publishedEditionsObtained(null)
                    }
                    for (edition in flattenedList) {
                        // Matches on id equal to editionGUID, and with duplicate ids the first
                        // collection wins.
                        var pageCollection =
                            content?.firstOrNull { it.id == edition.editionGUID }
                        if (pageCollection == null) {
                            // Builds a template edition from the listing's guid and link, so the
                            // download can proceed without a local collection.
                            pageCollection = TemplateEdition()
                            pageCollection.id = (edition.editionGUID)
                            pageCollection.url = (edition.editionLink)
                            pageCollection.key = (pageCollection.url)
                            pageCollection.pageType = ("template")
                            val sdkManager = SdkHolder.sdkManager
                            sdkManager?.readerManager?.contentManager?.downloadPages(
                                pageCollection,
                                UpdateDownloadedEditionsContentListener(
                                    listener,
                                    manager,
                                    mApplicationGuid,
                                    publishedEditionModel
                                )
                            )
                        } else {
                            // The key is the edition guid followed by the template's publish epoch
                            // value, for example "abc" and 42 give "abc42".
                            val id = pageCollection.editionGuid + (pageCollection as? TemplateEdition)?.epochPubDate
                            val loadedPublishedEdition =
                                manager.loadPublishedEdition(id)
                            // Deletion only happens when a stored record exists and its
                            // publishedGUID differs from the current listing. A missing record
                            // falls through to loading the contents.
                            if (loadedPublishedEdition != null && loadedPublishedEdition.publishedGUID != edition.publishedGUID) {
                                manager.deleteEdition(
                                    manager.mReaderManager.applicationContext,
                                    pageCollection,
                                    UpdateDownloadedEditionsCompleteListener(
                                        manager,
                                        mApplicationGuid,
                                        listener,
                                        publishedEditionModel
                                    )
                                )

                            } else {
                                manager.loadPublishedEditionContents(
                                    edition,
                                    UpdateDownloadedEditionsLambda(
                                        edition,
                                        manager,
                                        mApplicationGuid,
                                        listener,
                                        publishedEditionModel,
                                        Ref.ObjectRef<PageCollection>().apply { element = pageCollection }
                                    )
                                )
                            }
                        }
                    }
                }
            }else{
                // No cached model for this application guid yields a null result instead of an
                // error.
                if(listener!=null) {
                    listener.publishedEditionsObtained(null)
                }
            }
        } catch (ex: Throwable) {
            // Catches Throwable, not only Exception, and tags the wrapped error with the manager's
            // tag.
            val e=ContentException(
                ContentException.ErrorType2.EXCEPTION,
                manager.mTag,
                ex
            )
            ReaderManager.reportError(e)
            listener?.failed(e)
        }

    }

    /**
     * Failures from the content source are forwarded unchanged.
     */
    override fun failed(ex: ContentException?) {
        listener?.failed(ex)
    }
}
