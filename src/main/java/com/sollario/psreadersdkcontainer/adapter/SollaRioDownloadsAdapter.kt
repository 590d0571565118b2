/*
 * Customises the reader edition list so that template editions get their own cover image, date
 * subtitle and delete flow, while other editions are handled by the parent adapter.
 * mPublishedEditionsMap is read by both the subtitle and the delete code, and firstPages is a
 * fallback source of thumbnails. A delete marks the item, shows a spinner, then finishes
 * asynchronously through deletionCompleted, which also runs the optional callback.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
import java.util.Calendar
import unnamed.ArchiveAdapter
import unnamed.BaseViewHolder2
import unnamed.ReaderEditionAdapter
import unnamed.SdkHolder

open class SollaRioDownloadsAdapter(clickListener: View.OnClickListener,
                                     blockedClickListener: View.OnClickListener) : ReaderEditionAdapter(clickListener, blockedClickListener) {

    /**
     * Keys are editionGuid and epochPubDate joined as strings, so guid "g1" with epoch 5 gives
     * "g15". A missing entry makes the subtitle use the epoch date and makes a template delete
     * skip the published-editions delete.
     */
    open val mPublishedEditionsMap: HashMap<String, PublishedEdition> = hashMapOf()

    private var onDeletionCompletedListener: (() -> Unit)? = null

    /**
     * Passing null removes the callback.
     */
    fun setOnDeletionCompletedListener(listener: (() -> Unit)?) { onDeletionCompletedListener = listener }

    /**
     * Only checked when a template edition's own first page gives no thumbnail. Pages are matched
     * by editionGuid.
     */
    var firstPages: ArrayList<BaseReaderPage> = arrayListOf()

    override fun deletionCompleted(content: ReaderEdition?) {
        // The parent runs first, so the callback sees the item after the parent has handled the
        // completed deletion.
        super.deletionCompleted(content)
        onDeletionCompletedListener?.invoke()
    }

    /**
     * Tries the edition's first page thumbnail, then a matching entry in firstPages, then
     * content.image. If all of these are null, the parent's URL is used.
     */
    override fun getImageUrl(content: ReaderEdition?): String {
        var imageURL: String? = null
        //For Template only
        if (content is TemplateEdition) {
            // The elvis binds tighter than the comparison, so a null list counts as size 0.
            if(content.pageList != null && content.pageList?.size ?: 0 > 0) {
                val page = content.pageList?.get(0)
                if(page is TemplatePage && page.thumbnailUrl?.length ?: 0 > 0) {
                    imageURL = page.thumbnailUrl
                }
            }
            if(imageURL == null && firstPages.isNotEmpty()){
                firstPages.forEach {
                    if(it is TemplatePage && it.editionGuid == content.editionGuid && it.thumbnailUrl?.length ?: 0 > 0) {
                        // Returns straight away with the first match. The length check means the
                        // value is non-null and non-empty.
                        return it.thumbnailUrl
                    }
                }
            }
            // Treats an empty URL the same as a missing one.
            if(imageURL?.length ?: 0 == 0) {
                val defaultImage = content.image
                if(defaultImage?.length ?: 0 > 0) {
                    imageURL = defaultImage
                }
            }
        }
        return imageURL ?: super.getImageUrl(content)
    }

    /**
     * For a template edition, the subtitle comes from the stored published date when one exists,
     * and otherwise from the epoch date.
     */
    override fun getSubTitle(content: ReaderEdition?): String? {
        //For Template only
        if (content is TemplateEdition) {
            val publishedEdition = mPublishedEditionsMap[content.editionGuid + content.epochPubDate]
            if(publishedEdition == null) {
                //Template Only
                return Calendar.getInstance().apply {
                    timeInMillis = content.epochPubDate
                }.let {
                    // A null mOutputDateFormat returns null here rather than falling through to
                    // the parent.
                    mOutputDateFormat?.format(it.time)
                }
            } else {
                val publishedDate = publishedEdition.date
                if(publishedDate != null) {
                    try {
                        // If parsing returns null, the let is skipped and control reaches the
                        // parent call at the end.
                        mInputDateFormat?.parse(publishedDate)?.let { date ->
                            return mOutputDateFormat?.format(date)
                        }
                    } catch (t: Throwable) {
                        // Keeps only the text before the first " - ", so "2nd X - Y" becomes "2 X"
                        // before the second format tries it.
                        try {
                            //Second date format: strip ordinal suffixes (th/nd/rd/st)
                            val subTitle = publishedDate.split(" - ")[0]
                                    .replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 ")
                            mInputSecondDateFormat?.parse(subTitle)?.let { date ->
                                return mOutputDateFormat?.format(date)
                            }
                        } catch (e: Throwable) {
                            //Unparseable date - falls back to parent
                        }
                    }
                }
            }
        }
        //Defer to parent
        return super.getSubTitle(content)
    }

    /**
     * Recolours subText with the "reader_icon_primary" style key, using its current colour as the
     * fallback. Any error is printed so that binding still finishes.
     */
    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        super.onBindViewHolder(contentViewHolder, position)
        try {
            if(contentViewHolder is BaseViewHolder2) {
                ReaderManagerHolder.getReaderManager().stylingManager?.apply {
                    setViewColor(contentViewHolder.subText, "reader_icon_primary", contentViewHolder.subText?.currentTextColor ?: 0)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Does nothing unless both holder and content are non-null. Inside the nested lambdas, "it" is
     * the edition.
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: ReaderEdition?) {
        holder?.let {
            content?.let {
                try {
                    // The item is marked DELETING and the spinner is shown before any asynchronous
                    // work begins.
                    mItemState?.put(it.editionGuid, ArchiveAdapter.ItemState.DELETING)
                    holder.mDownloadsBtn?.showSpinnerAndHideImage()
                    if(it is TemplateEdition) {
                        // When the SDK manager, reader manager or content manager is null, the
                        // delete finishes at once through deletionCompleted.
                        SdkHolder.sdkManager?.let { sdkManager ->
                            sdkManager.readerManager?.let { readerManager ->
                                readerManager.getContentManager()?.let { cm ->
                                    cm.fetchEditionByGuid(it.editionGuid, "template", object: IContentManager.IContentListener<PageCollection> {
                                        // If the fetch fails, the item still leaves the deleting
                                        // state, even though nothing was deleted.
                                        override fun failed(ex: ContentException?) {
                                            deletionCompleted(it)
                                        }

                                        override fun deliverContent(pageCollection: PageCollection?) {
                                            // Only editions with a published-editions entry and a
                                            // delivered page collection are deleted through the
                                            // published editions manager.
                                            if(mPublishedEditionsMap[it.editionGuid + it.epochPubDate] != null
                                                && pageCollection != null) {
                                                SdkHolder.sdkManager?.let { sdk ->
                                                    sdk.publishedEditionsManager?.deleteEdition(holder.itemView.context, pageCollection, object: CompleteFailedListener {
                                                        override fun complete() {
                                                            // Both success and failure end the same way, by
                                                            // completing the delete for this edition.
                                                            deletionCompleted(it)
                                                        }

                                                        override fun failed() {
                                                            deletionCompleted(it)
                                                        }
                                                    })
                                                }
                                            } else {
                                                deletionCompleted(it)
                                            }
                                        }
                                    })
                                } ?: deletionCompleted(it)
                            } ?: deletionCompleted(it)
                        } ?: deletionCompleted(it)
                    } else {
                        super.onHandleDelete(holder, it)
                    }
                } catch (t: Throwable) {
                    // The exception is reported with ArchiveAdapter.logTag and is not rethrown.
                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.logTag, t))
                }
            }
        }
    }
}
