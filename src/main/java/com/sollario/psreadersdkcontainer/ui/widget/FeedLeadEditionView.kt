/*
 * Drives the download button of a lead published edition through the SDK's published editions
 * manager. Clicks wired in loadEditionDownloadButton lead either to downloadEdition, which checks
 * reader access and otherwise goes through the security manager's access-failure flow before
 * calling doEditionDownload, or to deleteEdition. Download events return through the one shared
 * mListener object, which moves the button between its working, downloading, complete and
 * not-downloaded states and shows toasts. onResume re-syncs the button with the manager's
 * downloaded and in-progress state, and onDestroy removes mListener from the downloads manager.
 * Most methods catch any Throwable and report it as a ContentException through NewsstandManager.
 */
package com.sollario.psreadersdkcontainer.ui.widget

import com.sollario.downloads.interfaces.Listeners
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.widget.BaseLeadEditionView
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import com.sollario.timessdk.util.IPublishedEditionListener
import unnamed.NewsstandManager
import unnamed.ReaderUtils
import unnamed.SdkHolder

open class FeedLeadEditionView(context: Context?, attrs: AttributeSet?) : BaseLeadEditionView<IBrowsable>(context, attrs) {

    /**
     * Supplies the pubGuid passed to the security manager in downloadEdition; while it is null, a
     * null pubGuid is passed.
     */
    var publicationModel: PublicationModel? = null

    /**
     * Does nothing here, because progress reaches this view through mListener, which
     * doEditionDownload hands straight to downloadPublishedEdition.
     */
    override fun addDownloadListener(readerEdition: IBrowsable?) {
    }

    /**
     * One instance is shared by every download this view starts, and it is the same object
     * onDestroy passes to removeListener. An override that returns null makes doEditionDownload
     * pass null and makes onDestroy skip the removal.
     */
    open val mListener: IPublishedEditionListener? = object : IPublishedEditionListener {
        override fun failed(ex: ContentException?) {
            // Any failure puts the button back in the not-downloaded state.
            mLeadEditionDownloadButton?.setNotDownloaded()
        }
        override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {}
        override fun progressUpdate(
            editionGuid: String,
            stageProgress: Int,
            stageTotal: Int,
            current: Int,
            total: Int
        ) {
            // Each tick re-asserts the downloading state and then shows the overall current/total
            // counts; the per-stage values and the GUID are not used.
            mLeadEditionDownloadButton?.setIsDownloading()
            mLeadEditionDownloadButton?.updateProgress(current, total)
        }
        override fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>) {
            // Completion of the second stage is treated as the end of the whole download.
            mLeadEditionDownloadButton?.setDownloadComplete()
            ReaderUtils.showToast(context, context?.getString(R.string.downloadManager_downloadedEdition))
        }
        override fun downloadedFileList(fileList: PublishedEditionContentModel?) {
            ReaderUtils.showToast(context, context?.getString(R.string.downloadManager_downloadingEdition))
            // Resets the bar to zero of the file count before progress ticks arrive, e.g. 0 of 42
            // for a 42-file list, or 0 of 0 when the list is null.
            mLeadEditionDownloadButton?.updateProgress(0, fileList?.size ?: 0)
        }
    }

    open fun doEditionDownload(readerEdition: IBrowsable?) {
        try {
            // The working state is set before the cast, so an IBrowsable that is not a
            // PublishedEdition, or a null sdkManager, leaves the button working with no download
            // started.
            mLeadEditionDownloadButton?.setShowWorking()
            (readerEdition as? PublishedEdition)?.let { edition ->
                SdkHolder.sdkManager?.publishedEditionsManager?.downloadPublishedEdition(edition, mListener)
            }
        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            // Keeps the original throwable as the cause, and javaClass.simpleName tags the report
            // with the runtime class, which is a subclass's name when this view is subclassed.
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    override fun downloadEdition(readerEdition: IBrowsable?) {
        try {
            // When hasAccess returns true for this edition and publication GUID, the download
            // starts at once and the return skips the access-failure flow below.
            if (ReaderManagerHolder.getReaderManager().securityManager.hasAccess("Reader", true, readerEdition?.getEditionGuid(), publicationModel?.pubGuid)) {
                //Already has access
                doEditionDownload(readerEdition)
                return
            }

            //Check access
            ReaderManagerHolder.getReaderManager().securityManager.notifyAccessCheckFailure(
                ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, readerEdition?.getEditionGuid(), publicationModel?.pubGuid,
                object : ISecurityCheckListener {
                    // The download starts only from success. failed does nothing, so the button
                    // keeps whatever state it had.
                    override fun success() {
                        //Do download
                        doEditionDownload(readerEdition)
                    }
                    override fun failed(exception: ContentException?) {

                    }
                }
            )
        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    override fun deleteEdition(readerEdition: IBrowsable?) {
        try {
            mLeadEditionDownloadButton?.setShowWorking()
            // A cast that fails sends a null GUID. Both complete and failed reset the button to
            // not-downloaded, so a failed delete shows the same state as a successful one.
            SdkHolder.sdkManager?.publishedEditionsManager?.deleteEdition(context, (readerEdition as? PublishedEdition?)?.publishedGUID, object : Listeners.CompleteFailedListener {
                override fun complete() {
                    mLeadEditionDownloadButton?.setNotDownloaded()
                }
                override fun failed() {
                    mLeadEditionDownloadButton?.setNotDownloaded()
                }}
            )
        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Nothing is removed when the lead publication is not a PublishedEdition, has no
     * publishedGUID, or mListener is null.
     */
    override fun onDestroy() {
        (mLeadPublication as? PublishedEdition?)?.let { publication ->
            publication.publishedGUID?.let { publishedGUID ->
                mListener?.let {
                    SdkHolder.sdkManager?.publishedEditionsManager?.getDownloadsManager()?.removeListener(publishedGUID, it)
                }
            }
        }
    }

    override fun onResume() {
        try {
            // Order matters: a downloaded edition wins over one in progress. An in-progress
            // download goes through doEditionDownload, which calls downloadPublishedEdition again
            // with mListener so that this view's listener is handed back to the manager.
            mLeadPublication?.let { publication ->

                //Check edition is downloaded
                val downloadedEdition: TemplateEdition? = SdkHolder.sdkManager?.publishedEditionsManager?.isEditionDownloaded((publication as? PublishedEdition?)?.publishedGUID)

                //Complete? - Finish here
                if(downloadedEdition != null) {
                    // A non-null TemplateEdition from isEditionDownloaded means the edition is
                    // already on the device.
                    mLeadEditionDownloadButton?.setDownloadComplete()
                    return
                }

                //In progress?
                if(SdkHolder.sdkManager?.publishedEditionsManager?.getDownloadsManager()?.isDownloadInProgress((publication as? PublishedEdition)?.publishedGUID) == true) {
                    doEditionDownload(publication)
                    return
                }

                //Not downloaded
                mLeadEditionDownloadButton?.setNotDownloaded()
            }
        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Public Overrides
     */
    override fun loadEditionDownloadButton(leadPublication: IBrowsable?, isDownloaded: Boolean?) {
        // The base implementation runs first; the code below then adjusts the button and sets its
        // click handler.
        super.loadEditionDownloadButton(leadPublication, isDownloaded)
        try {
            SdkHolder.sdkManager?.publishedEditionsManager?.getDownloadsManager()?.isDownloadInProgress((leadPublication as? PublishedEdition?)?.publishedGUID)

            //If completed - call complete to update status
            if(isDownloaded == true) {
                mLeadEditionDownloadButton?.setDownloadComplete()
            }

            // isDownloaded is captured when the handler is set. null means a click downloads,
            // while both true and false mean a click deletes; the choice changes only when this
            // method runs again.
            mLeadEditionDownloadButton?.setClickHandler {
                try {
                    if(isDownloaded == null) {
                        //Download Edition
                        if(SdkHolder.sdkManager?.canDownloadEdition(context) == true) {
                            downloadEdition(leadPublication)
                        } else {
                            blockedClickHandler?.invoke()
                        }
                    }
                    else {
                        //Remove Edition
                        deleteEdition(leadPublication)
                    }
                } catch (throwable: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
                    exception.internalException = throwable
                    NewsstandManager.reportError(exception)
                }
            }

        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    override fun loadEditionTitle(leadPublication: IBrowsable?) {
        try {
            if (mLeadEditionTitle != null) {
                // Falls back from display name to name to date, so a publication with all three
                // null gives updateTitleText(null).
                val title = leadPublication?.getDisplayName() ?: leadPublication?.getName() ?: leadPublication?.getDate()
                updateTitleText(title)
                // Posted to the view's queue, so the bold primary font is applied on a later pass,
                // after updateTitleText has returned.
                mLeadEditionTitle?.post {
                    mLeadEditionTitle?.setTypeface(resources.getFont(R.font.primary), Typeface.BOLD)
                }
            }
        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }

    override fun loadEditionImage(leadPublication: IBrowsable?) {
        try {
            if (mLeadEditionImage != null) {
                //Requested image height
                val height = resources.getDimensionPixelSize(R.dimen.ps_newsstand_leadEdition_image_height)

                // Prefers the edition's own image. Otherwise it builds a thumbnail URL from the
                // edition GUID, the literal "1", the dimension as a pixel string (e.g. 240 px
                // gives "240") and lastModified, which is 0 when missing.
                val editionImage = leadPublication?.getImage() ?: ReaderManagerHolder.getReaderManager().endpointManager.getThumbnailUrl(
                    leadPublication?.getEditionGuid(), "1", height.toString(), leadPublication?.getLastModified() ?: 0L
                )?.toString()

                // Passes a file path built from the publication GUID and "thumbnails", together
                // with the URL, which may be null if both sources fail.
                loadEditionImageFromUrl(editionImage, ReaderManagerHolder.getReaderManager().pathManager.buildFilePath(leadPublication?.getPubGuid(), "thumbnails"), leadPublication)
            }
        } catch (throwable: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.internalException = throwable
            NewsstandManager.reportError(exception)
        }
    }
}
