/*
 * Loads bookmarked pages for the reader, attaches edition details to outgoing actions, and opens
 * media overlays when PDF link taps carry JSON. loadBookmarks fetches template content lists, then
 * loadEditionTemplates fetches the editions they reference and fills editionCollections and
 * publishedEditions, and finally loadContent runs whether or not that fetch succeeded.
 * addActionParams reads those two maps, so it adds edition parameters only after they are filled.
 * The overlayBusy flag is shared by the link interceptor and unblockRunnable on mHandler: it lets
 * one overlay tap through and then blocks others until the delayed runnable clears it.
 */
package com.sollario.timessdk.ui.fragment.reader.bookmark

import android.text.TextUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.soldebex.pdf.utils.ActionUtils
import unnamed.DebugFlags
import unnamed.SdkHolder
import com.soldebex.pdf.Action as PdfAction

open class EditionBookmarksReader : BookmarkReader() {

    /**
     * Keyed by each delivered collection's id. It stays null until the first edition delivery and
     * is replaced wholesale on every later one.
     */
    open var editionCollections: HashMap<String, PageCollection>? = null
    /**
     * Keyed by editionGuid concatenated with epochPubDate, so guid "abc" with epoch 123 gives
     * "abc123". Entries are only added, never removed here.
     */
    open val publishedEditions: HashMap<String, PublishedEdition> = hashMapOf()
    /**
     * Volatile so a value written by unblockRunnable is seen by the interceptor callback even if
     * the two run on different threads.
     */
    @Volatile
    private var overlayBusy = false
    /**
     * Clears the busy flag and notifies BLOCK_FURTHER_ACTIONS with STATE false. Any error is
     * reported rather than thrown, because this runs from the handler.
     */
    open val unblockRunnable = Runnable {
        try {
            overlayBusy = false
            ReaderManagerHolder.getReaderManager().actionManager
                    .notify(Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, "EditionBookmarksReader")
                            .apply { addParam(Action.ActionParam.STATE, false) })
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, "EditionBookmarksReader")
            exception.setInternalException(e)
            ReaderManager.reportError(exception)
        }
    }

    /**
     * Adds application, edition and publication names only when the current page's editionGuid
     * maps to a TemplateEdition. Date parameters are added only if a PublishedEdition was cached
     * for that edition.
     */
    open override fun addActionParams(action: Action?) {
        super.addActionParams(action)
        action?.let {
            try {
                getCurrentPage()?.let {
                    val edition = editionCollections?.get(it.editionGuid)
                    if (edition is TemplateEdition) {
                        action.addParam(Action.ActionParam.APPLICATION_GUID, edition.applicationGuid)
                        action.addParam(Action.ActionParam.EDITION_NAME, edition.name)
                        action.addParam(Action.ActionParam.PUBLICATION_NAME, edition.publicationName)
                        // Builds the same guid-plus-epoch key that loadEditionTemplates stores
                        // under, so the lookup matches.
                        val publishedEdition = publishedEditions.get(edition.editionGuid + edition.epochPubDate)
                        publishedEdition?.let {
                            action.addParam(Action.ActionParam.PUBLISHED_DATE, it.datePublished)
                            val sdk = SdkHolder.sdkManager
                            // DATE is given a null value when no sdk manager is held.
                            action.addParam(Action.ActionParam.DATE, sdk?.formatTimeStampToDate(it.date))
                        }
                    }
                }
            } catch (e: Throwable) {
                val exception = ContentException(ContentException.ErrorType2.EXCEPTION, "EditionBookmarksReader")
                exception.setInternalException(e)
                ReaderManager.reportError(exception)
            }
        }
    }

    /**
     * Disables the view, shows progress, then fetches template lists with forceRefresh so cached
     * lists are bypassed. A successful delivery chains into loadEditionTemplates; a failure
     * reports the error and hides progress.
     */
    override fun loadBookmarks() {
        try {
            setEnabled(false)
            showProgressBar()
            val contentOptions = ContentOptions().apply {
                displayType = "template"
                forceRefresh = true
            }
            ReaderManagerHolder.getReaderManager().contentManager.fetchContentLists("", contentOptions, object : IContentManager.IContentListListener<MutableList<out PageCollection>> {
                override fun deliverContent(contents: MutableList<out PageCollection>?) {
                    try {
                        // Unchecked cast; a null delivery leaves mContents null, and
                        // loadEditionTemplates then requests an empty id list.
                        mContents = contents as MutableList<PageCollection>?
                        loadEditionTemplates()
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                    }
                }

                override fun failed(e: ContentException?) {
                    ReaderManager.reportError(e)
                    hideProgressBar()
                }
            })
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Returns null when the map is still unset or has no entry for the template page's
     * editionGuid.
     */
    fun getCurrentEdition() = if (editionCollections?.containsKey(getTemplatePage()?.editionGuid) == true) editionCollections?.get(getTemplatePage()?.editionGuid) else null


    /**
     * Hands the parsed media object to the media loader, passing null and 0L as its last two
     * arguments.
     */
    override fun handleOverlayClicked(mediaObject: MediaObject?) {
        try {
            ReaderManagerHolder.getReaderManager().mediaLoader.playMedia(activity, mediaObject, null, 0L)
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, "EditionBookmarksReader")
            exception.setInternalException(e)
            ReaderManager.reportError(exception)
        }
    }


    /**
     * Runs after each edition fetch, whether it succeeded or failed. It installs the link
     * interceptor on the shared ActionUtils instance.
     */
    override fun loadContent() {
        super.loadContent()
        //Set Overlay interceptor
        ActionUtils.getInstance().setActionInterceptCallback(ActionUtils.ActionInterceptCallback { actionParam, ctrl ->
            if (!overlayBusy) {
                overlayBusy = true
                try {
                    val action = actionParam.action
                    // Only URI actions are inspected. A null sdfObj throws at the !! and is
                    // reported by the catch below.
                    if (action.type == PdfAction.e_URI) {
                        val obj = action.sdfObj!!
                        val uriObj = obj.findObj("URI")
                        if (uriObj != null) {
                            var jsonStr: String? = uriObj.asPDFText
                            if (!TextUtils.isEmpty(jsonStr)) {
                                if (jsonStr!!.startsWith("http://{")) {
                                    jsonStr = jsonStr!!.removePrefix("http://")
                                }
                                if (jsonStr!!.startsWith("{")) {
                                    val mediaObject = MediaObject.fromJson(jsonStr)
                                    handleOverlayClicked(mediaObject)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, "EditionBookmarksReader")
                    exception.setInternalException(e)
                    ReaderManager.reportError(exception)
                }
            }
            // Every intercepted action, busy or not, cancels the pending unblock and schedules it
            // again. A burst of taps therefore keeps overlayBusy set until
            // DebugFlags.handlerDelayMs after the last one.
            mHandler!!.removeCallbacks(unblockRunnable)
            mHandler!!.postDelayed(unblockRunnable, DebugFlags.handlerDelayMs)
            true
        });
    }

    /**
     * Clears the flag and any pending unblock so the runnable cannot fire after destruction.
     * Errors are only printed, so super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            overlayBusy = false
            mHandler?.removeCallbacks(unblockRunnable)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Collects the editionGuid of every PageCollection in the contents; items without one are
     * skipped and duplicates are kept. It then fetches those editions.
     */
    open fun loadEditionTemplates() {
        try {
            val editionIds = arrayListOf<String>()
            getContents()?.forEach {
                (it as? PageCollection)?.editionGuid?.let {
                    editionIds.add(it)
                }
            }
            val contentOptions = ContentOptions().apply {
                displayType = "template"
            }
            // The second argument is null and the template options are passed last.
            ReaderManagerHolder.getReaderManager().contentManager.fetchEditionsWithOptions(editionIds, null, object: IContentManager.IContentListListener<MutableList<out PageCollection>>{
                override fun deliverContent(contents: MutableList<out PageCollection>?) {
                    try {
                        // A fresh map on each delivery drops editions from earlier loads.
                        editionCollections = hashMapOf()
                        contents?.forEach {
                            editionCollections?.put(it.id, it)
                            if (it is TemplateEdition) {
                                val id = it.editionGuid + it.epochPubDate
                                val sdk = SdkHolder.sdkManager
                                val publishedEdition = sdk?.publishedEditionsManager?.loadPublishedEdition(id)
                                publishedEdition?.let {
                                    publishedEditions.put(id, it)
                                }
                            }
                        }
                        // Runs only after both maps are filled, so actions raised from the loaded
                        // content can find edition data.
                        loadContent()
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                    }
                }

                override fun failed(e: ContentException?) {
                    // Content still loads without edition metadata, and addActionParams then adds
                    // no edition parameters.
                    loadContent()
                }

            }, contentOptions)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    companion object
}
