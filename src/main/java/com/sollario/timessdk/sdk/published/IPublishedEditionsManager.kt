/*
 * Contract for managing published editions on the device. It saves, caches, loads and deletes
 * stored editions by key, fetches and refreshes the edition list, and downloads editions. It also
 * builds template editions from downloaded content, with results passed through listeners or
 * completion callbacks. It exposes the underlying download manager and starts or schedules
 * background downloads.
 */
package com.sollario.timessdk.sdk.published

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
interface IPublishedEditionsManager {
    //Method to save a single downloaded publishedEdition
    fun savePublishedEdition(publishedEdition: PublishedEdition, editionKey: String)
    fun cachePublishedEdition(publishedEdition: PublishedEdition): Unit
    fun deletePublishedEdition(editionKey: String, publishedEdition: PublishedEdition?): Unit
    /**
     * completion is nullable and receives the content model, so a caller may start loading without
     * observing the result.
     */
    fun loadPublishedEditionContents(
        publishedEdition: PublishedEdition?, completion: ((PublishedEditionContentModel) -> Unit)?
    ): Unit
    fun getPublishedEditionsContentModel(editionGuid: String): PublishedEditionContentModel?
    fun loadPublishedEdition(editionKey: String): PublishedEdition?
    // Methods for published editions management
    fun getPublishedEditions(
        applicationGuid: String? = null, editionGuid: String? = null
    ): PublishedEditionsModel?
    fun downloadPublishedEdition(
        publishedEdition: PublishedEdition,
        publishedEditionListener: IPublishedEditionListener? = null,
        completion: ITemplateEditionListener? = null, isFromReader: Boolean = false
    ): Boolean
    /**
     * Takes the same listener types downloadPublishedEdition accepts, so a caller can detach the
     * objects it passed there; all three arguments are nullable.
     */
    fun stopListeningForEditionDownload(
        publishedEdition: PublishedEdition?, listener: IPublishedEditionListener?,
        firstStageCompletion: ITemplateEditionListener?
    )
    fun loadDownloadedPublishedEdition(
        publishedEdition: PublishedEdition?, completion: ITemplateEditionListener?
    ): Boolean
    /**
     * Unlike loadDownloadedPublishedEdition, this takes the content model explicitly; both report
     * through ITemplateEditionListener.
     */
    fun createPublishedEdition(
        publishedEdition: PublishedEdition?, publishedEditionContentModel: PublishedEditionContentModel?,
        completion: ITemplateEditionListener?
    ): Boolean
    /**
     * The default for editions calls getPublishedEditions with editionGuid = targetGuid on every
     * call that omits it, because Kotlin evaluates default arguments per call; passing a model
     * skips that lookup.
     */
    fun findPublishedEdition(
        targetGuid: String,
        editions: PublishedEditionsModel? = getPublishedEditions(editionGuid = targetGuid)
    ): PublishedEdition?
    fun getDownloadedEditions(): HashMap<String, PageCollection>?
    fun isEditionDownloaded(editionGuid: String?): TemplateEdition?
    fun deleteEverything(
        context: AppCompatActivity,
        listener: CompleteFailedListener?
    )
    /**
     * One overload finds the edition by guid; the other takes a PageCollection, the value type of
     * the map getDownloadedEditions returns.
     */
    fun deleteEdition(
        context: Context?,
        editionGuid: String?,
        listener: CompleteFailedListener?
    )
    fun deleteEdition(
        context: Context?,
        downloadedEdition: PageCollection,
        listener: CompleteFailedListener?
    )
    /**
     * Returns the download manager contract, or null.
     */
    fun getDownloadsManager(): IPublishedEditionsDownloadManager?
    fun downloadPublishedEditions(
        url: String? = null,
        accountGuid: String? = null,
        applicationGuid: String? = null,
        options: ContentOptions? = ContentOptions(),
        listener: PublishedEditionsListener?
    ): Boolean
    fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean)
    /**
     * forceRefresh and silent default to false; editionGuid has no default, so it must be passed,
     * though it may be null.
     */
    fun refreshEditionList(
        applicationGuid: String? = null,
        accountGuid: String? = null,
        publishedEditionsListener: PublishedEditionsListener?,
        editionGuid: String?,
        forceRefresh: Boolean = false,
        silent: Boolean = false
    ): Boolean
    fun doBackgroundDownload(context: Context, editionGuid: String? = null)
    /**
     * hour and minute both default to -1 when omitted.
     */
    fun scheduleBackgroundDownload(
        application: Application,
        editionGuid: String? = null,
        hour: Int = -1,
        minute: Int = -1
    )
    fun bumpExistingDownload(edition: PublishedEdition?)
    /**
     * applicationGuid is non-null here, unlike the other applicationGuid parameters in this
     * interface.
     */
    fun updateDownloadedEditions(applicationGuid: String, listener: PublishedEditionsListener?)
}
