/*
 * Abstract archive adapter that turns each position into either an edition row or a loading row,
 * builds the matching holder, and copies download images and date-picker handlers onto it. While
 * attached to a RecyclerView, it registers an action observer with the reader manager that
 * forwards every action to handleEditionAction, and it removes that observer on detach.
 * freshHashMaps recreates three maps of per-edition download state, removeArchiveListeners prunes
 * them, and subclasses supply downloadEdition. Failures in these steps are reported rather than
 * thrown.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.readerui.component.viewholder.ContentViewHolder

abstract class EditionArchiveAdapter2<T>(
    clickListener: View.OnClickListener,
    blockedClickListener: View.OnClickListener? = null,
    datePickerClickListener: ContentViewHolder.DatePickerClickListener? = null,
) : ArchiveAdapter<T>(clickListener, blockedClickListener, datePickerClickListener) {

    /**
     * Keyed by edition GUID. It stays null until freshHashMaps runs, and removeArchiveListeners
     * skips it while it is null.
     */
    open var mDownloadProgress: HashMap<String, Int>? = null
    open var mDownloadListeners: HashMap<String, Any>? = null
    /**
     * Unlike the other two maps, this one is keyed by the progress listener object rather than by
     * GUID.
     */
    open var mDownloadListenersMap: HashMap<Any?, Any?>? = null
    /**
     * Kept so that detach removes the very instance attach registered; it is null while detached.
     */
    private var mActionListener: IActionListener? = null

    /**
     * Run by onHandleDownloadBlocked; if it is left null, a blocked download does nothing.
     */
    open var blockedClickHandler: (() -> Unit)? = null

    /**
     * Only the position equal to mLoadingItem is type 2 (loading); every other position is type 1.
     */
    override fun getItemViewType(position: Int): Int = when(position) {
        mLoadingItem -> 2
        else -> 1
    }

    /**
     * Type 1 maps to the edition row and type 2 to the loading row; the parent handles any other
     * type.
     */
    override fun getLayout(viewType: Int): Int = when (viewType) {
        1 -> LayoutRes3.ps_item_archive
        2 -> LayoutRes3.ps_item_archive_loading
        else -> super.getLayout(viewType)
    }

    /**
     * The parent's maps are reset first, then the three maps here are replaced with new empty
     * ones, which drops all tracked progress and listeners.
     */
    override fun freshHashMaps() {
        super.freshHashMaps()
        try {
            mDownloadListeners       = HashMap()
            mDownloadListenersMap    = HashMap()
            mDownloadProgress        = HashMap()
        } catch (e: Throwable) { // Write error to logs.
            val ce = ContentException(ContentException.ErrorType2.EXCEPTION, logTag)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)
        }
    }

    /**
     * Subclasses start the download of edition for the row at position; holder and isButton are
     * passed through as given.
     */
    abstract fun downloadEdition(holder: ContentViewHolder, isButton: Boolean, position: Int, edition: T)

    /**
     * Called for each action the action manager delivers while this adapter is attached; the
     * default ignores it.
     */
    open fun handleEditionAction(action: Action?, recyclerView: RecyclerView) {
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        try {
            // A new listener is built on each attach so that it captures this recyclerView; it
            // returns false after handing the action on.
            mActionListener = IActionListener { action ->
                handleEditionAction(action, recyclerView)
                false
            }
            // Add listener.
            ReaderManagerHolder.getReaderManager()?.actionManager?.let {
                it.addObserver(mActionListener)
            }
            // Enable listener.
            ReaderManagerHolder.getReaderManager()?.actionManager?.let {
                it.enableObserver(mActionListener)
            }
        } catch (e: Throwable) { // Report error.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e))
        }
    }

    /**
     * The field is cleared only after removal, so the manager is given the same instance. super
     * runs last, after any error has been reported.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        try {
            // Remove listener.
            ReaderManagerHolder.getReaderManager()?.actionManager?.let {
                it.removeObserver(mActionListener)
            }
            // Reset listener.
            mActionListener = null
        } catch (e: Throwable) { // Report error.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e))
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Anything thrown by the handler is caught and reported through NewsstandManager.
     */
    open fun onHandleDownloadBlocked() {
        try {
            if ((blockedClickHandler != null)) {
                blockedClickHandler?.invoke()
            }
        } catch (e: Throwable) { // Write error to logs.
            val ce = ContentException(ContentException.ErrorType2.EXCEPTION, logTag)
            ce.setInternalException(e)
            NewsstandManager.reportError(ce)

        }
    }

    /**
     * Drops the progress and listener entries for editionGUID and the mapping entry for listener.
     * Absent keys or null maps are skipped.
     */
    open fun removeArchiveListeners(
        editionGUID: String,
        listener: IContentManager.IContentProgressListener<IContent>
    ) {
        try { // See if we have existing download progress.
            if ((mDownloadProgress != null)) { // Remove download progress.
                mDownloadProgress?.remove(editionGUID)
            }
            // See if we have existing download listeners.
            if ((mDownloadListeners != null)) { // Remove download listener.
                mDownloadListeners?.remove(editionGUID)
            }
            // See if we have an existing listener mapping.
            if ((mDownloadListenersMap != null)) { // Remove listener mapping.
                mDownloadListenersMap?.remove(listener)
            }
        } catch (e: Throwable) { // Report error.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e))
        }
    }

    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        // Set view holder.
        val holder = if ((viewType == 1)) {
            ContentViewHolder(view, mItemClickListener)
        } else {
            LoadingViewHolder(
                view,
                mItemClickListener,
                mBlockedClickListener
            )
        }

        // See if image exists.
        if ((mDownloadImage != null)) { // Set related image resource.
            holder.mDownloadsBtn?.mDownloadImage = mDownloadImage
        }
        // See if image exists.
        if ((mDownloadCompleteImage != null)) { // Set related image resource.
            holder.mDownloadsBtn?.mDownloadCompleteImage = mDownloadCompleteImage
        }
        // See if image exists.
        if ((mDownloadSelectorImage != null)) { // Set related image resource.
            holder.mDownloadsBtn?.mDownloadSelector = mDownloadSelectorImage
        }

        // Date-picker buttons are wired only when the layout has the container. Both date buttons
        // send the same arguments, and the clear button adds true.
        if(holder.mDatePickerContainer != null) {
            holder.mDatePickerBtn1?.setOnClickListener {
                datePickerClickListener?.onClick(
                    holder.mDatePickerBtn1Text,
                    holder.mDatePickerBtn2
                )
            }

            holder.mDatePickerBtn2?.setOnClickListener {
                datePickerClickListener?.onClick(
                    holder.mDatePickerBtn1Text,
                    holder.mDatePickerBtn2
                )
            }

            holder.mDatePickerBtnClear
                ?.setOnClickListener {
                    datePickerClickListener?.onClick(
                        holder.mDatePickerBtn1Text,
                        holder.mDatePickerBtn2,
                        true
                    )
                }
        }

        return holder
    }
}
