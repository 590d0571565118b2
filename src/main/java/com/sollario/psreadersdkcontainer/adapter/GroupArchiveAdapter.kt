/*
 * Abstract base for an archive list of editions that decides what a tap on an item's download
 * button does. handleDownloadButtonClick opens an already-downloaded edition through the item
 * click listener and otherwise calls onHandleDownload. onHandleDownload finds the item from the
 * position tag on the view and checks access with the edition's guid and publication id. It then
 * calls either downloadEdition or handleAccessFailure. Subclasses supply the per-edition data and
 * the access, download and removal hooks. Any Throwable in these paths is reported through
 * ReaderManager.reportError instead of being rethrown.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.view.View

import androidx.annotation.LayoutRes

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.viewholder.ContentViewHolder

import unnamed.EditionArchiveAdapter2
import unnamed.IdRes
import unnamed.ReaderUtils
import unnamed.StringRes3

abstract class GroupArchiveAdapter<EDITION_TYPE, PUBLICATION_TYPE>(

    @LayoutRes
    archiveLayout: Int = R.layout.ps_item_archive,

    @LayoutRes
    archiveLoadingLayout: Int = R.layout.ps_item_archive_loading,

    @LayoutRes
    archiveZeroLayout: Int = 0,

    @LayoutRes
    archiveZeroLoadingLayout: Int = 0,

    clickListener: View.OnClickListener,
    blockedClickListener: View.OnClickListener? = null,
    datePickerClickListener: ContentViewHolder.DatePickerClickListener? = null
) : EditionArchiveAdapter2<EDITION_TYPE>(
    clickListener,
    blockedClickListener,
    datePickerClickListener
) {

    /**
     * viewType is ignored, so every row is inflated from the same group publication layout.
     */
    override fun getLayout(viewType: Int): Int {
        return R.layout.ps_item_group_publication
    }

    abstract override fun getImageUrl(content: EDITION_TYPE?): String
    /**
     * The guid and the publication id are passed together to hasAccess when deciding whether a
     * download may start.
     */
    abstract fun getEditionGuid(content: EDITION_TYPE?): String?
    abstract override fun getTitle(content: EDITION_TYPE?): String?
    abstract override fun getSubTitle(content: EDITION_TYPE?): String?
    abstract fun isDownloaded(content: EDITION_TYPE?): Boolean
    abstract override fun getImageHeight(): String
    abstract fun getPublicationId(content: EDITION_TYPE?): String?
    abstract fun performDownload(
        content: EDITION_TYPE,
        downloadListener: Any?
    )

    abstract fun hasAccess(editionGuid: String?, publicationId: String?): Boolean
    /**
     * Consulted only when the download was started from the button, so other callers are not
     * blocked by running downloads.
     */
    abstract fun hasDownloadsInProgress(): Boolean
    abstract fun removeContent(editionGuid: String, listener: Any?)

    /**
     * Returns 0 for every position unless a subclass overrides it.
     */
    open fun getFontWeightForPosition(position: Int): Int {
        return 0
    }

    /**
     * Does nothing when either the holder or the content is null.
     */
    override fun handleDownloadButtonClick(contentViewHolder: ContentViewHolder?, content: EDITION_TYPE?) {
        contentViewHolder?.let {
            content?.let {
                try {
                    if (isDownloaded(content)) {
                        mItemClickListener.onClick(contentViewHolder.itemView)
                    } else {
                        // Passes true so the multiple-downloads check in onHandleDownload applies
                        // to button taps.
                        onHandleDownload(contentViewHolder, true)
                    }
                } catch (throwable: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG, throwable))
                }
            }
        }
    }

    open fun onHandleDownload(holder: ContentViewHolder?, isButton: Boolean) {
        holder?.let {
            try {
                // If the position tag is missing or is not an Int, the method ends without
                // downloading and without a message.
                val index = holder.itemView.getTag(IdRes.tag_metaPosition)
                if (hasDownloadsInProgress() && isButton) {
                    ReaderUtils.showToast(
                        holder.itemView.context,
                        holder.itemView.context.getString(StringRes3.error_download_multiple_disabled)
                    )
                    return
                }
                if (index is Int) {
                    // A null list yields a null item and ends here; an index outside the list
                    // throws and is reported by the catch below.
                    val item: EDITION_TYPE? = mList?.get(index)
                    if (item != null) {
                        val guid = getEditionGuid(item)
                        val publicationId = getPublicationId(item)
                        if (hasAccess(guid, publicationId)) {
                            downloadEdition(holder, isButton, index, item)
                        } else {
                            handleAccessFailure(holder, isButton, index, item)
                        }
                    }
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }
    }

    // Does nothing by default; subclasses react to a denied download here.
    open fun handleAccessFailure(
        holder: ContentViewHolder,
        isButton: Boolean,
        index: Int,
        edition: EDITION_TYPE
    ) {
    }

    companion object {

        /**
         * Used as the source label in both error reports.
         */
        private const val TAG = "GroupArchiveAdapter"
    }
}
