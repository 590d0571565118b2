/*
 * Shows a list of publication groups through the edition archive logic. Every row uses the group
 * publication layout in normal weight. Titles and subtitles use the publication name, falling back
 * to the parent's date formatting when it is null. The zero layouts default to 0, so row 0 keeps
 * the base view type unless layouts are passed in.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.graphics.Typeface
import android.view.View
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

class ReplicaGroupArchiveAdapter(archiveLayout: Int = R.layout.ps_item_archive,
                                 archiveLoadingLayout: Int = R.layout.ps_item_archive_loading,
                                 archiveZeroLayout: Int = 0,
                                 archiveZeroLoadingLayout: Int = 0,
                                 clickListener: View.OnClickListener,
                                 blockedClickListener: View.OnClickListener): ReplicaEditionArchiveAdapter(archiveLayout, archiveLoadingLayout, archiveZeroLayout, archiveZeroLoadingLayout, clickListener, blockedClickListener)
{
    override fun getFontWeightForPosition(position: Int): Int {
        return Typeface.NORMAL
    }

    /**
     * This ignores viewType, so even types 0 and 7 inflate the group layout.
     */
    override fun getLayout(viewType: Int): Int
    {
        return R.layout.ps_item_group_publication
    }

    override fun getSubTitle(content: ReaderEdition?): String? {
        // Both title and subtitle return the same publicationName when it is present.
        return content?.publicationName ?: super.getSubTitle(content)
    }

    override fun getTitle(content: ReaderEdition?): String? {
        return content?.publicationName ?: super.getTitle(content)
    }
}
