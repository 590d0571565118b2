/*
 * Binds a reader list item's views, finding an image, title, timestamp, download button and a date
 * picker row by resource id. Both constructors run init, which caches those views in open fields
 * that subclasses can read or replace. recycleViewHolder clears per-item state: it cancels any
 * image load whose URL was stored in the image view's tag and resets the download button. Errors
 * in either step are reported through NewsstandManager with the class TAG rather than thrown.
 */
package com.sollario.readerui.component.viewholder

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.widget.PSDownloadButton

import unnamed.DrawableIds
import unnamed.IdRes
import unnamed.NewsstandManager
import unnamed.ReaderViewHolder

open class ContentViewHolder : ReaderViewHolder {
    open var mImageView: ImageView? = null ///Reference to image view for reader module
    open var mImageViewContainer: ViewGroup? = null ///Reference to image view container for reader module
    open var text: TextView? = null ///Reference to text view for reader module
    open var subText: TextView? = null ///Reference to sub text view for reader module
    open var mTextColor = 0 ///Reference to the text color of the item
    open var mButtonColor = 0 ///Reference to Btn color for reader module
    open var mPlaceholder = 0 ///Reference to placeholder drawable
    open var mDownloadsBtn: PSDownloadButton? = null ///Reference to download btn
    open var mDatePickerContainer: View? = null
    open var mDatePickerBtn1: ViewGroup? = null
    open var mDatePickerBtn1Icon: ImageView? = null
    open var mDatePickerBtn1Text: TextView? = null
    open var mDatePickerBtn2: TextView? = null
    open var mDatePickerBtnClear: ImageView? = null

    constructor(view: View) : super(view) {
        init(view)
    }

    constructor(itemView: View, listener: View.OnClickListener?) : super(itemView, listener) {
        init(itemView)
    }

    /**
     * Lookups run in order inside one try; if one throws, the error is reported and every view
     * after it stays null, so callers must null-check each field.
     */
    override fun init(v: View) {
        super.init(itemView)
        try {
            mImageView = v.findViewById(IdRes.imageView)
            text = v.findViewById(IdRes.textView)
            // Tinting only happens when a nonzero color is already set; 0 means no override.
            if (text != null && mTextColor != 0) text?.setTextColor(mTextColor)
            subText = v.findViewById(IdRes.timeStamp)
            mPlaceholder = DrawableIds.cover_placeholder
            mDownloadsBtn = v.findViewById(IdRes.ps_item_downloadButton)
            if (mDownloadsBtn != null && mButtonColor != 0 && mDownloadsBtn?.background != null) mDownloadsBtn?.background?.setColorFilter(mButtonColor, PorterDuff.Mode.SRC_ATOP)
            mDatePickerContainer = v.findViewById(IdRes.date_picker)
            // Child lookups go through the container with safe calls, so a layout without the date
            // picker leaves all four button fields null instead of failing.
            mDatePickerBtn1 = mDatePickerContainer?.findViewById(IdRes.date_picker_btn_1)
            mDatePickerBtn1Icon = mDatePickerBtn1?.findViewById(IdRes.date_picker_btn_1_icon)
            mDatePickerBtn1Text = mDatePickerBtn1?.findViewById(IdRes.date_picker_btn_1_text)
            mDatePickerBtn2 = mDatePickerContainer?.findViewById(IdRes.date_picker_btn_2)
            mDatePickerBtnClear =
                mDatePickerContainer?.findViewById(IdRes.date_picker_btn_clear)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Empty in this class, so calling it on a plain ContentViewHolder changes nothing;
     * mSingleSupplementOnly defaults to false.
     */
    open fun setupTSupplements(
        index: Int,
        items: List<ReaderEdition>?,
        clickListener: View.OnClickListener?,
        secondaryClickListener: View.OnClickListener?,
        populateTile: ((index: Int) -> ReaderEdition?)?,
        mSingleSupplementOnly: Boolean = false
    ) {
    }

    override fun recycleViewHolder() {
        super.recycleViewHolder()
        try {
            itemView.setTag(IdRes.tag_metaPosition, null)

            if (mImageView != null) {
                // The image view's tag carries the URL requested for the bound item; only a
                // non-empty String is passed to the content manager's cancel.
                val existingUrl = mImageView?.getTag(IdRes.tag_imageUrl)
                if (existingUrl is String && existingUrl.length > 0) {
                    ReaderManagerHolder.getReaderManager().contentManager.cancel(existingUrl)
                }
                // Clearing the tag means a second recycle finds nothing and issues no repeat
                // cancel.
                mImageView?.setTag(IdRes.tag_imageUrl, null)
            }
            if (mDownloadsBtn != null) mDownloadsBtn?.resetViews()
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
        }
    }

    interface DatePickerClickListener {
        /**
         * Passes both date picker text views; clear defaults to false when a caller omits it.
         */
        fun onClick(btn1: TextView?, btn2: TextView?, clear: Boolean = false)
    }

    companion object {
        /**
         * Resolves to the simple class name, used as the tag in every error this holder reports.
         */
        val TAG: String = ContentViewHolder::class.java.simpleName
    }
}
