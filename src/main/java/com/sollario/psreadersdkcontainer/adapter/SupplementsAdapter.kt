/*
 * Binds supplement editions into archive list rows, marking each row and its download button with
 * its position and the "supplement" type. When a download is requested, getEditionForDownload
 * reads that type tag back from the holder's view. Supplement rows then get their edition from the
 * getSupplementByIndex lambda, and any other row goes to the base class. Titles prefer the
 * publication name, and subtitles go through the SDK manager's date formatter.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder
import unnamed.ArchiveItem
import unnamed.SdkHolder

/**
 * The same layout is passed as both the item layout and the loading layout, and the trailing null
 * goes to the base constructor by position.
 */
open class SupplementsAdapter(clickListener: View.OnClickListener, blockedClickListener: View.OnClickListener, private val getSupplementByIndex: (position: Int) -> ReaderEdition?) : ArchiveItem(archiveLayout = R.layout.ps_item_supplement, archiveLoadingLayout = R.layout.ps_item_supplement, clickListener = clickListener, blockedClickListener = blockedClickListener, null) {

    override fun getSubTitle(content: ReaderEdition?): String? {
        //Show the date first, falling back to the name
        return SdkHolder.sdkManager?.formatTimeStampToShortDate(content?.date ?: content?.name)
    }

    override fun getTitle(content: ReaderEdition?): String? {
        return content?.publicationName ?: content?.name
    }

    override fun getEditionForDownload(holder: ContentViewHolder?, index: Int): IContent? {
        // The type tag is only set in onBindViewHolder, so a null holder or an unbound view falls
        // through to the base implementation with the same index.
        return when(holder?.itemView?.getTag(R.id.tag_itemType) as? String) {
            "supplement" -> {
                getSupplementByIndex(index)
            }
            else -> {
                super.getEditionForDownload(holder, index)
            }
        }
    }

    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        // The base binding runs first, so the tags and typefaces below are applied after whatever
        // it sets.
        super.onBindViewHolder(contentViewHolder, position)

        val edition = getItems()?.let { items ->
            items[position] as ReaderEdition
        }
        contentViewHolder.itemView.setTag(R.id.tag_metaPosition, position)
        contentViewHolder.itemView.setTag(R.id.tag_itemType, "supplement")

        // The download button gets the same tags as the row, so a handler that receives only the
        // button view can still recover the position and type.
        contentViewHolder.mDownloadsBtn?.setTag(R.id.tag_metaPosition, position)
        contentViewHolder.mDownloadsBtn?.setTag(R.id.tag_itemType, "supplement")

        // Any failure while loading or applying the primary font is only printed, and the row
        // stays bound with its current typefaces.
        try {
            val primaryFont = ResourcesCompat.getFont(contentViewHolder.itemView.context, R.font.primary)
            if (contentViewHolder.text != null) {
                contentViewHolder.text?.setTypeface(primaryFont, Typeface.NORMAL)
            }
            if (contentViewHolder.subText != null) {
                contentViewHolder.subText?.setTypeface(primaryFont, Typeface.NORMAL)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
