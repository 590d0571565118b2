/*
 * Adapts a shared archive list so that each row shows a reader edition, with special handling for
 * the first row. Row 0 can get its own view type and layout, a bold font, and a strip of
 * supplements taken from tSupplements. Titles and subtitles are built by parsing edition date
 * strings with the inherited input format and reformatting them, falling back to the SDK's
 * short-date formatter. SDK edition actions are posted to the RecyclerView so rows refresh after a
 * download finishes or an edition is deleted. When a row is recycled, the progress listener
 * registered for the GUID in its tag is removed.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.viewholder.ContentWithSupplementsViewHolder
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ArchiveItem
import unnamed.SdkHolder

open class ReplicaEditionArchiveAdapter(archiveLayout: Int = R.layout.ps_item_archive,
                                           archiveLoadingLayout: Int =  R.layout.ps_item_archive_loading,
                                           open var archiveZeroLayout: Int = R.layout.ps_item_archivezero,
                                           open var archiveZeroLoadingLayout: Int = R.layout.ps_item_archivezero_loading,
                                           private val clickListener: View.OnClickListener,
                                           private val blockedClickListener: View.OnClickListener,
                                           datePickerListener: ContentViewHolder.DatePickerClickListener? = null):
    ArchiveItem(archiveLayout, archiveLoadingLayout, clickListener, blockedClickListener, datePickerListener) {

    /**
     * Passed to setupTSupplements for row 0 only, together with tSupplements.
     */
    var hasSupplements: Boolean = false
    var tSupplements: ArrayList<ReaderEdition>? = null

    /**
     * When true, titles and subtitles show the raw name strings and no date parsing is done.
     */
    var archiveDateAsEditionName :Boolean = false

    /**
     * Only row 0 is bold; onBindViewHolder applies the result to both text and subText.
     */
    open fun getFontWeightForPosition(position: Int): Int
    {
        return when (position)
        {
            0 -> Typeface.BOLD
            else -> Typeface.NORMAL
        }
    }
    /**
     * Row 0 returns 7 when a zero-loading layout is set and mLoadingItem is 0. Otherwise it
     * returns 0 if a zero layout is set, and otherwise falls through to the base type.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            // 7: archive-zero loading item, 0: archive-zero item
            if (archiveZeroLoadingLayout != 0 && mLoadingItem == 0) {
                return 7
            } else if (archiveZeroLayout != 0) {
                return 0
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * A zero value for either custom layout means "not set", so the base layout is used for that
     * type.
     */
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            0 -> {
                when (archiveZeroLayout)
                {
                    0 -> super.getLayout(viewType)
                    else -> archiveZeroLayout
                }
            }
            7 -> {
                when (archiveZeroLoadingLayout)
                {
                    0 -> super.getLayout(viewType)
                    else -> archiveZeroLoadingLayout
                }
            }
            else -> super.getLayout(viewType)
        }
    }

    override fun handleEditionAction(action: Action?, recyclerView: RecyclerView)
    {
        runCatching {
            action?.let {
                // The GUID comes from the EDITION object if present, otherwise from the
                // EDITION_GUID string. If neither exists, the whole method returns without acting.
                var editionGuid: String = (action.getParams()?.get(Action.ActionParam.EDITION) as? ReaderEdition)?.editionGuid
                    ?: action.getParams()?.get(Action.ActionParam.EDITION_GUID) as? String ?: return
                when (action.getName())
                {
                    Action.ActionName.DOWNLOAD_EDITION_FINISHED ->
                    {
                        // Posting defers the lookup and the notify call until after the
                        // RecyclerView's current layout or scroll pass.
                        recyclerView.post {

                            // A null items list gives -1, and so does a GUID with no matching row.
                            val index = items?.indexOfFirst {
                                val metaItem = it
                                metaItem?.editionGuid == editionGuid
                            } ?: -1
                            if(index == -1) return@post


                            // Leave the item alone while a download listener is still registered for it
                            if(mDownloadListeners?.containsKey(editionGuid) == true)
                            {
                                return@post
                            }

                            // Only the matching row is rebound, not the whole list.
                            notifyItemChanged(index)
                        }
                    }
                    Action.ActionName.DELETED_EDITION ->
                    {
                        recyclerView.post {
                            val index = items?.indexOfFirst {
                                val metaItem = it
                                metaItem?.editionGuid == editionGuid
                            } ?: -1
                            if(index != -1) notifyItemChanged(index)
                        }
                    }
                    else -> {}
                }
            }
        }.onFailure { exception: Throwable ->
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, logTag, exception))
        }
    }

    override fun getSubTitle(content: ReaderEdition?): String? {
        var editionDate = content?.date ?: content?.name ?: content?.displayName

        if(archiveDateAsEditionName){
            return content?.displayName ?: content?.name ?: content?.date
        }

        try {
            // Only the part before " - " is parsed. For "5th March 2021 - Morning", dateStr is
            // "5th March 2021", and the regex below turns it into "5 March 2021".
            val dateStr = editionDate?.split(" - ")?.get(0)
            // Ordinal suffixes are stripped before parsing
            val date = dateStr?.let {
                // The regex needs a space after the suffix, so "21st," is left unchanged.
                mInputDateFormat?.parse(it
                    .replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 "))
            }
            if(date != null) {
                return mOutputDateFormat?.format(date)
            }

        } catch (ex: Throwable)
        {
            if (editionDate != null) {
                try{
                    // The second pattern is tried on the full, unsplit string, because the first
                    // parse threw.
                    val secondInputFormat = SimpleDateFormat(
                        ReaderManagerHolder.getReaderManager().applicationContext.resources.getString(
                            R.string.ps_dateFormat_editions_inputFormatSecond), Locale.getDefault()
                    )
                    return mOutputDateFormat?.format(secondInputFormat.parse(editionDate)!!)
                }
                catch (exInner: Throwable)
                {
                    Log.w(logTag, "Unable to parse [$editionDate]")
                }
            }
            // This runs whether or not the second format succeeded, replacing the shared input
            // format for later calls.
            mInputDateFormat = SimpleDateFormat("", Locale.getDefault())
        }
        // This is reached when parsing returned null, when mInputDateFormat is null, or after both
        // formats failed. Note that the name-first order is used here, not the date-first order.
        return SdkHolder.sdkManager?.formatTimeStampToShortDate(content?.displayName ?: content?.name ?: content?.date)
    }

    override fun getTitle(content: ReaderEdition?): String? {
        // The title prefers displayName over date, which is the reverse of getSubTitle's order.
        var editionDate = content?.displayName ?: content?.name ?: content?.date
        if(archiveDateAsEditionName) {
            return editionDate
        }

        try {
            val date = mInputDateFormat?.parse(editionDate)
            if (date != null) {
                return mOutputDateFormat?.format(date)
            }
        } catch (ex: Throwable)
        {
            // Falls back to the short-date formatter below
        }
        return SdkHolder.sdkManager?.formatTimeStampToShortDate(editionDate)
    }

    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        // The inherited download images are copied only when set, so the view holder otherwise
        // keeps its own defaults.
        val vh = ContentWithSupplementsViewHolder(view, mItemClickListener)

        mDownloadImage?.let {
            vh.mDownloadsBtn?.mDownloadImage = it
        }
        mDownloadCompleteImage?.let {
            vh.mDownloadsBtn?.mDownloadCompleteImage = it
        }
        mDownloadSelectorImage?.let {
            vh.mDownloadsBtn?.mDownloadSelector = it
        }

        // The date-picker buttons are wired only for layouts that contain the container. Both
        // buttons report the same pair of views.
        if(vh.mDatePickerContainer != null)
        {
            vh.mDatePickerBtn1?.setOnClickListener {
                datePickerClickListener?.onClick(vh.mDatePickerBtn1Text, vh.mDatePickerBtn2)
            }
            vh.mDatePickerBtn2?.setOnClickListener {
                datePickerClickListener?.onClick(vh.mDatePickerBtn1Text, vh.mDatePickerBtn2)
            }
            vh.mDatePickerBtnClear?.setOnClickListener {
                // The extra true flag marks the clear action for the listener.
                datePickerClickListener?.onClick(vh.mDatePickerBtn1Text, vh.mDatePickerBtn2, true)
            }
        }
        return vh
    }

    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {

        var content: ReaderEdition? = mList[position]

        content?.let {
            // The tag is set before the base bind so that onViewRecycled can later read it back as
            // the download key.
            contentViewHolder.itemView.setTag(R.id.tag_metaItem, it.id)
        }

        super.onBindViewHolder(contentViewHolder, position)
        try {
            val font = ResourcesCompat.getFont(
                contentViewHolder.itemView.context,
                R.font.primary
            )
            if (contentViewHolder.text != null) {
                contentViewHolder.text?.setTypeface(font, getFontWeightForPosition(position))
            }
            if (contentViewHolder.subText != null) {
                contentViewHolder.subText?.setTypeface(font, getFontWeightForPosition(position))
            }
            if (position == 0)
            {
                // The lambda maps a supplement index to its edition; getOrNull yields null for an
                // out-of-range index or a null list.
                contentViewHolder.setupTSupplements(position, tSupplements, clickListener, blockedClickListener, { index: Int -> tSupplements?.getOrNull(index) }, hasSupplements)
            }
        }
        catch (ex: Throwable)
        {
            // Any font or supplement failure is only printed, so the row keeps whatever the base
            // bind produced.
            ex.printStackTrace()
        }
    }

    override fun onViewRecycled(holder: ContentViewHolder) {
        // The tag is read before super.onViewRecycled runs.
        var data = holder.itemView.getTag(R.id.tag_metaItem)
        var guid = data as? String
        super.onViewRecycled(holder)

        // The listener is looked up by the tag value and is removed from the edition manager only
        // if one is registered.
        val listener = mDownloadListeners?.get(guid) as? IContentManager.IContentProgressListener<*>

        if(listener != null)
            ReaderManagerHolder.getReaderManager().getEditionManager().removeProgressListener(guid, listener)
    }


}
