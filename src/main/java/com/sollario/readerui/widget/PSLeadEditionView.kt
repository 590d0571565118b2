/*
 * Shows a lead edition's cover, title and download button, and turns button clicks into a download
 * or a delete of that edition. loadEditionDownloadButton sets the first button state and installs
 * the click handler. Downloads pass a cellular preference check and an access check, and resume
 * goes through addDownloadListener, which always attaches the shared mListener. The listener's
 * callbacks then move the button through downloading, failed and complete. Each override and
 * callback catches any Throwable, wraps it in a ContentException tagged with TAG and passes it to
 * NewsstandManager.reportError instead of rethrowing.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import unnamed.DimenRes
import unnamed.NetworkUtils
import unnamed.NewsstandManager

/**
 * Custom widget to handle the display of the lead edition, handling the loading of cover image and button states and interaction
 */
open class PSLeadEditionView : BaseLeadEditionView<ReaderEdition> {


    companion object {
        /**
         * Tag attached to every ContentException this class reports.
         */
        val TAG = PSLeadEditionView::class.java.simpleName
    }

    /**
     * One listener is shared by downloadContent and refreshEdition, so progress, failure and
     * completion all drive the same download button. onDestroy removes it.
     */
    open var mListener: IContentManager.IContentProgressListener<IContent>? = null

    /*
        Used to validate our Cellular Data preference when the download button is clicked
     */
    open var mNewsstandManager: NewsstandManager? = null

    /*
        Constructor called by inflater
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        /*
            Event to handle edition download progress updates
         */
        mListener = object : IContentManager.IContentProgressListener<IContent> {
            // Every progress event sets the downloading state before the progress value. That way
            // the first event moves the button out of the working state that was set before the
            // listener was attached. The download type argument is ignored.
            override fun progressUpdate(editionGuid: String?, progress: Int, type: EditionDownloadManager.DownloadState?) {
                try {
                    mLeadEditionDownloadButton?.setIsDownloading()
                    mLeadEditionDownloadButton?.updateProgress(progress)
                } catch (th: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    exception.setInternalException(th)
                    NewsstandManager.reportError(exception)
                }
            }

            // The incoming error is not passed on; downloadFailed decides how the button shows the
            // failure.
            override fun failed(error: ContentException?) {
                try {
                    downloadFailed()
                } catch (th: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    exception.setInternalException(th)
                    NewsstandManager.reportError(exception)
                }
            }

            // The delivered item is ignored; completion only changes the button state through
            // downloadComplete.
            override fun deliverContent(contentItem: IContent?) {
                try {
                    downloadComplete()
                } catch (th: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    exception.setInternalException(th)
                    NewsstandManager.reportError(exception)
                }
            }

        }
    }


    /*
        Loads edition download button and registers click handler to initiate download/ delete events.
     */
    override fun loadEditionDownloadButton(leadPublication: ReaderEdition?, isDownloaded: Boolean?) {
        // The base implementation runs first and outside the try block, so anything it throws goes
        // to the caller rather than to reportError.
        super.loadEditionDownloadButton(leadPublication, isDownloaded)

        try {
            // Picks one of three states. A valid edition counts as complete. An edition the
            // manager reports as downloaded but not valid shows working and reattaches the
            // listener, which takes the refreshEdition branch. Anything else shows as not
            // downloaded. A null edition makes isValid null, so it never takes the first branch.
            if (leadPublication?.isValid == true) {
                downloadComplete()
            } else if (ReaderManagerHolder.getReaderManager().editionManager.isDownloaded(leadPublication)) {
                mLeadEditionDownloadButton?.setShowWorking()
                addDownloadListener(leadPublication)
            } else {
                mLeadEditionDownloadButton?.setNotDownloaded()
            }
            // The handler captures the leadPublication passed to this call, so each later call
            // installs a handler bound to its own edition.
            mLeadEditionDownloadButton?.setClickHandler {
                try {
                    // Only an explicit isValid of false leads to a download. Both true and null go
                    // to deleteEdition, and for a null edition deleteEdition's let does nothing.
                    if (leadPublication?.isValid == false) {
                        if (NetworkUtils.isMobileNetwork(context)) {
                            // A null mNewsstandManager makes this comparison null rather than
                            // true, so on a mobile network the download is treated as not allowed.
                            if (mNewsstandManager?.getDownloadsAllowedOnCellularStatus() == true) {
                                downloadEdition(leadPublication)
                            } else {
                                // When no blocked handler is set, a blocked click has no visible
                                // effect.
                                if (blockedClickHandler != null) {
                                    blockedClickHandler?.invoke()
                                }

                            }
                        } else {
                            // Off a mobile network the cellular preference is not consulted.
                            downloadEdition(leadPublication)
                        }
                    } else {
                        deleteEdition(leadPublication)
                    }
                } catch (th: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    exception.setInternalException(th)
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }

    }

    override fun downloadEdition(readerEdition: ReaderEdition?) {
        readerEdition?.let { it ->
            try {
                // The check is made with the "Reader" key, the flag true and the edition's guid
                // and publication id. When access is granted, the button shows working at once and
                // the download listener is attached.
                if (ReaderManagerHolder.getReaderManager().securityManager.hasAccess("Reader", true, it.editionGuid, it.publicationId)) {
                    mLeadEditionDownloadButton?.setShowWorking()
                    addDownloadListener(it)
                } else {
                    // When access is denied, the security manager gets INVALID_ACCESS along with
                    // the edition ids. Its success callback repeats the granted-access steps.
                    ReaderManagerHolder.getReaderManager().securityManager.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, it.editionGuid, it.publicationId, object : ISecurityCheckListener {
                        override fun failed(e: ContentException?) {

                        }

                        override fun success() {
                            mLeadEditionDownloadButton?.setShowWorking()
                            addDownloadListener(readerEdition)
                        }

                    })

                }
            } catch (th: Throwable) {
                val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                exception.setInternalException(th)
                NewsstandManager.reportError(exception)
            }


        }
    }

    override fun deleteEdition(readerEdition: ReaderEdition?) {
        readerEdition?.let { it ->
            try {
                // The button shows working before loadEdition starts. The result then lands in
                // deletedEdition on delivery or in failedToDelete on failure.
                mLeadEditionDownloadButton?.setShowWorking()
                ReaderManagerHolder.getReaderManager().editionManager.loadEdition(it.editionGuid, object : IContentManager.IContentListener<IContent> {
                    override fun deliverContent(contentItem: IContent?) {
                        // The cast passes for null or a PageCollection. Any other type throws
                        // here, before onDeleteLoaded's try is reached.
                        onDeleteLoaded(contentItem as PageCollection?)
                    }

                    fun onDeleteLoaded(collection: PageCollection?) {
                        try {
                            deletedEdition()
                        } catch (th: Throwable) {
                            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                            exception.setInternalException(th)
                            NewsstandManager.reportError(exception)
                        }
                    }

                    override fun failed(e: ContentException?) {
                        try {
                            failedToDelete(e)
                        } catch (th: Throwable) {
                            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                            exception.setInternalException(th)
                            NewsstandManager.reportError(exception)
                        }
                    }
                })
            } catch (th: Throwable) {
                val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                exception.setInternalException(th)
                NewsstandManager.reportError(exception)
            }
        }
    }


    /*
        Loads edition cover image if present
     */
    override fun loadEditionImage(leadPublication: ReaderEdition?) {
        try {
            mLeadEditionImage?.let {
                // The pixel height from the dimension resource is sent as a decimal string.
                // lastModified becomes 0 when the edition or its value is null.
                val defaultImageHeight = resources.getDimensionPixelSize(DimenRes.ps_newsstand_leadEdition_image_height)
                val coverImageUrl = ReaderManagerHolder.getReaderManager().endpointManager.getThumbnailUri(leadPublication?.editionGuid, null,
                        null, defaultImageHeight.toString(), leadPublication?.lastModified ?: 0)
                // The placeholder is a file path built from the publication id and "thumbnails",
                // not an image resource.
                val targetPath = ReaderManagerHolder.getReaderManager().pathManager.buildFilePath(leadPublication?.publicationId, "thumbnails")
                // The url is null whenever getThumbnailUri returns null.
                loadEditionImageFromUrl(url = coverImageUrl?.toString(), placeholder = targetPath, edition = leadPublication)
            }
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }
    }

    override fun loadEditionTitle(leadPublication: ReaderEdition?) {
        try {
            mLeadEditionTitle?.let {
                // The date is preferred when it is neither null nor empty. For example, an empty
                // date with name "Morning" gives "Morning". A null edition gives a null title.
                val title = if (!TextUtils.isEmpty(leadPublication?.date)) {
                    leadPublication?.date
                } else {
                    leadPublication?.name
                }
                updateTitleText(title)
            }
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }
    }

    override fun onDestroy() {
        try {
            // The guid is read from mLeadPublication at destroy time, and the same mListener
            // instance is removed that addDownloadListener registered.
            ReaderManagerHolder.getReaderManager().editionManager.removeProgressListener(mLeadPublication?.editionGuid, mListener)
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }
    }

    override fun onResume() {
        try {
            // The listener is reattached only for editions the manager reports as downloaded. The
            // inner try keeps errors from attaching apart from errors in the isDownloaded check.
            if (ReaderManagerHolder.getReaderManager().editionManager.isDownloaded(mLeadPublication)) {
                try {
                    mLeadEditionDownloadButton?.setShowWorking()
                    addDownloadListener(mLeadPublication)
                } catch (th: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    exception.setInternalException(th)
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }
    }

    override fun addDownloadListener(readerEdition: ReaderEdition?) {
        try {
            // An edition not yet downloaded starts downloadContent, and a downloaded one is
            // refreshed by guid. Both paths report through mListener, so the button reacts the
            // same way to either.
            if (!ReaderManagerHolder.getReaderManager().editionManager.isDownloaded(readerEdition)) {
                ReaderManagerHolder.getReaderManager().editionManager.downloadContent(readerEdition, mListener)
            } else {
                ReaderManagerHolder.getReaderManager().editionManager.refreshEdition(readerEdition?.editionGuid, mListener)
            }
        } catch (th: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(th)
            NewsstandManager.reportError(exception)
        }
    }
}
