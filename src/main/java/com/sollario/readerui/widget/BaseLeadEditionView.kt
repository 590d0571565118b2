/*
 * Shows one lead edition as a cover image, a title and a download button inside a RelativeLayout,
 * with subclasses supplying the edition-specific loading and download actions. The constructor
 * reads the layout attribute first, then inflates that layout and caches the three child views and
 * the date format strings. loadLeadEdition posts work to the UI queue. That work stores the
 * edition and then calls loadEditionImage, loadEditionTitle and loadEditionDownloadButton in that
 * order. Each method catches every Throwable and passes it to NewsstandManager.reportError instead
 * of rethrowing it.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.widget.TopCropImageView
import com.sollario.readerui.component.model.ThumbnailMode
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.DrawableIds
import unnamed.IdRes
import unnamed.ImageOptions
import unnamed.LayoutRes3
import unnamed.NewsstandManager
import unnamed.StringRes3
import unnamed.StyleableResources

abstract class BaseLeadEditionView<EDITION_TYPE>: RelativeLayout {

    //region[Variables]

    /**
     * Variables
     */
    var mLayoutId = LayoutRes3.ps_widget_newsstand_leadedition

    /**
     * Assigned only inside the block that loadLeadEdition posts, so until that block runs it still
     * holds the previous edition.
     */
    var mLeadPublication: EDITION_TYPE? = null

    /**
     * Found by id in the inflated layout. It stays null if the layout lacks the id or inflation
     * failed, which is why every use is null-safe.
     */
    var mLeadEditionImage: ImageView? = null
    var mLeadEditionTitle: TextView? = null
    var mLeadEditionDownloadButton: PSDownloadButton? = null
    /**
     * Copied onto the button only in loadEditionDownloadButton, so a change made later shows only
     * after the next load.
     */
    var mDownloadImage: Drawable? = null
    var mDownloadCompleteImage: Drawable? = null

    var blockedClickHandler: (() -> Unit)? = null

    /**
     * Invoked with the edition passed to the most recent loadEditionImageFromUrl call when the
     * cover is tapped.
     */
    var imageClickListener: ((Any?) -> Unit)? = null
    /**
     * Pattern tried first by updateTitleText. mDateFormatInputSecond is the fallback pattern used
     * when parsing with this one throws.
     */
    var mDateFormatInput: String? = null
    var mDateFormatInputSecond: String? = null
    var mDateFormatOutput: String? = null

    /**
     * When null, NewsstandManager.defaultThumbnailMode is used, and that fallback is looked up
     * again on every image load.
     */
    var mThumbnailMode : ThumbnailMode? = null

    //endregion

    //region[Initialisation]

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Must run before inflation because it may replace mLayoutId.
        readAttrs(attrs)
        try {
            val view =
                View.inflate(context, mLayoutId, this)
            view?.let {
                mLeadEditionImage =
                    it.findViewById(IdRes.ps_newsstand_leadEdition_image)
                mLeadEditionTitle =
                    it.findViewById(IdRes.ps_newsstand_leadEdition_title)
                mLeadEditionDownloadButton =
                    it.findViewById(IdRes.ps_newsstand_leadEdition_downloadButton)
            }
            // If inflation throws, these lines are skipped and the patterns stay null, which turns
            // off date reformatting in updateTitleText.
            mDateFormatInput = context?.resources?.getString(StringRes3.ps_dateFormat_leadEdition_input)
            mDateFormatInputSecond = context?.resources?.getString(StringRes3.ps_dateFormat_leadEdition_inputSecond)
            mDateFormatOutput = context?.resources?.getString(StringRes3.ps_dateFormat_leadEdition_output)
        } catch (error: Throwable) {
            // The failure is reported rather than rethrown, so construction still completes,
            // possibly with null child views.
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                ).apply { setInternalException(error) }
            )
        }
    }

    abstract fun onDestroy()

    abstract fun onResume()

    abstract fun downloadEdition(edition: EDITION_TYPE?)

    abstract fun deleteEdition(edition: EDITION_TYPE?)

    abstract fun addDownloadListener(edition: EDITION_TYPE?)

    //endregion

    //region[Loading Data]

    open fun readAttrs(attrs: AttributeSet?) {
        try {
            // getResourceId falls back to the current mLayoutId when the attribute is absent,
            // including when attrs is null.
            val typedArray = context?.obtainStyledAttributes(attrs, StyleableResources.PSLeadEditionView)
            typedArray?.let {
                mLayoutId = it.getResourceId(
                    StyleableResources.PSLeadEditionView_leadEditionLayout,
                    mLayoutId
                )
                // Recycles the TypedArray once the value is read. If getResourceId throws, this
                // line is skipped.
                it.recycle()
            }
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG).apply { setInternalException(error) })
        }
    }

    open fun loadEditionImageFromUrl(
        url: String?,
        placeholder: String?,
        edition: EDITION_TYPE?
    ) {
        try {
            // Stores the URL as a tag on the image. A null url is stored as the string "null"
            // because toString is called on the nullable value.
            mLeadEditionImage?.setTag(IdRes.tag_imageUrl, url.toString())
            val imageOptions = ImageOptions()
            imageOptions.placeholderResId = DrawableIds.cover_placeholder
            val thumbnailMode = mThumbnailMode ?: NewsstandManager.defaultThumbnailMode
            // TOP_CROP sets every scale type to MATRIX and enables cropping, but cropping is
            // enabled only if the image view is a TopCropImageView. FLEXIBLE leaves both the scale
            // types and the current croppingEnabled flag untouched. Any other mode disables
            // cropping.
            when (thumbnailMode) {
                ThumbnailMode.TOP_CROP -> {
                    imageOptions.placeholderScaleType = ImageView.ScaleType.MATRIX
                    imageOptions.errorScaleType = ImageView.ScaleType.MATRIX
                    imageOptions.scaleType = ImageView.ScaleType.MATRIX
                    imageOptions.fallbackScaleType = ImageView.ScaleType.MATRIX
                    (mLeadEditionImage as? TopCropImageView)?.croppingEnabled = true
                } ThumbnailMode.FLEXIBLE -> {
                    // Don't alter
                }
                else -> {
                    (mLeadEditionImage as? TopCropImageView)?.croppingEnabled = false
                }
            }
            // The placeholder argument is passed through as the image options' rootPath.
            imageOptions.rootPath = placeholder
            // The ImageContentListener does nothing with either delivered content or a failure, so
            // the result is visible only through the image view itself.
            ReaderManagerHolder.getReaderManager()
                .imageManager
                .loadImageInto(
                    this.mLeadEditionImage,
                    url,
                    imageOptions,
                    ImageContentListener()
                )
            // Replaces any earlier click listener. The lambda captures this call's edition, so a
            // tap reports the most recently loaded edition.
            mLeadEditionImage?.setOnClickListener {
                try {
                    imageClickListener?.invoke(edition)
                } catch (error: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,PSLeadEditionView.TAG).apply { setInternalException(error) })
                }

            }
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,PSLeadEditionView.TAG).apply { setInternalException(error) })
        }
    }

    open fun updateTitleText(titleText: String?) {
        try {
            var modifiedTitleText = titleText
            // Reformatting happens only when this flag is on, the text is non-empty, and both the
            // first input pattern and the output pattern are non-empty. In every other case the
            // text is shown unchanged.
            if(NewsstandManager.useFormatDateInLeadEdition) {
                if(!modifiedTitleText.isNullOrEmpty()) {
                    val dateFormatInput = mDateFormatInput
                    val dateFormatOutput = mDateFormatOutput
                    if (!TextUtils.isEmpty(dateFormatInput) && !TextUtils.isEmpty(
                            dateFormatOutput
                        )
                    ) {
                        try {
                            val inputSimpleDateFormat = SimpleDateFormat(
                                dateFormatInput,
                                Locale.getDefault()
                            )
                            // A text that does not match the pattern throws ParseException, which
                            // sends control to the catch block that tries the second pattern.
                            val date = inputSimpleDateFormat.parse(modifiedTitleText)
                            date?.let {
                                val outputSimpleDateFormat = SimpleDateFormat(
                                    dateFormatOutput,
                                    Locale.getDefault()
                                )
                                modifiedTitleText =
                                    outputSimpleDateFormat.format(it)
                            }
                        } catch (error2: Throwable) {
                            try {
                                // The second pattern is not checked for emptiness. If it is null
                                // or also fails to parse, the exception is swallowed and the
                                // original text is kept.
                                val inputSimpleDateFormat = SimpleDateFormat(
                                    mDateFormatInputSecond,
                                    Locale.getDefault()
                                )
                                val date = inputSimpleDateFormat.parse(modifiedTitleText)
                                date?.let {
                                    val outputSimpleDateFormat = SimpleDateFormat(
                                        dateFormatOutput,
                                        Locale.getDefault()
                                    )
                                    modifiedTitleText =
                                        outputSimpleDateFormat.format(it)
                                }
                            } catch (error: Throwable) {
                                // Ignore this
                            }
                        }
                    }
                }
            }
            // Posts the update to the title's message queue. The lambda reads modifiedTitleText
            // when it runs, which is after all the reformatting above has finished.
            mLeadEditionTitle?.let {
                it.post {
                    try {
                        mLeadEditionTitle?.text = modifiedTitleText
                    } catch (error: Throwable) {
                        NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,PSLeadEditionView.TAG).apply { setInternalException(error) })
                    }
                }
            }
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,PSLeadEditionView.TAG).apply { setInternalException(error) })
        }
    }

    abstract fun loadEditionImage(edition: EDITION_TYPE?)

    abstract fun loadEditionTitle(edition: EDITION_TYPE?)

    /**
     * Copies each custom drawable onto the button only when it is non-null, so a null field leaves
     * the button's current image in place.
     */
    open fun loadEditionDownloadButton(edition: EDITION_TYPE?, ignoreCache: Boolean? = false) {
        try {
            mDownloadImage?.let {
                mLeadEditionDownloadButton?.mDownloadImage = it
            }
            mDownloadCompleteImage?.let {
                mLeadEditionDownloadButton?.mDownloadCompleteImage = it
            }
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,PSLeadEditionView.TAG).apply { setInternalException(error) })
        }
    }

    open fun loadLeadEdition(edition: EDITION_TYPE?, ignoreCache: Boolean? = false) {
        try {
            // Posting defers the work until after messages already queued on the view.
            // mLeadPublication is set before the loaders run so they can read the new edition.
            post {
                try {
                    mLeadPublication = edition
                    loadEditionImage(edition)
                    loadEditionTitle(edition)
                    loadEditionDownloadButton(edition,ignoreCache)
                } catch (error: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG).apply { setInternalException(error) })
                }
            }
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG).apply { setInternalException(error) })
        }
    }

    //endregion

    //region[Interface Change]

    open fun deletedEdition() {
        try {
            // After a deletion the button returns to the not-downloaded state.
            mLeadEditionDownloadButton?.setNotDownloaded()
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG).apply { setInternalException(error) })
        }
    }

    open fun failedToDelete(error: ContentException?) {
        try {
            // A failed deletion means the edition is still stored locally, so the button goes back
            // to the download-complete state.
            mLeadEditionDownloadButton?.setDownloadComplete()
        } catch (error: Throwable) {
            // Unlike the other handlers, this passes the caught Throwable as a constructor
            // argument instead of through setInternalException.
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG,error))
        }
    }

    open fun downloadComplete() {
        try {
            // Shows the download-complete state on the button.
            mLeadEditionDownloadButton?.setDownloadComplete()
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG).apply { setInternalException(error) })
        }
    }

    open fun downloadFailed() {
        try {
            // A failed download leaves the button in the not-downloaded state.
            mLeadEditionDownloadButton?.setNotDownloaded()
        } catch (error: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,TAG).apply { setInternalException(error) })
        }
    }

    //endregion

    //region[Listeners]

    class ImageContentListener: IContentManager.IContentListener<IContent> {
        fun onContentReceived(content: ByteContent?) {
        }

        /**
         * Casts the delivered content to ByteContent and hands it to onContentReceived, whose body
         * is empty.
         */
        override fun deliverContent(content: IContent?) {
            onContentReceived(content as ByteContent?)
        }

        override fun failed(ex: ContentException) {
        }
    }

    //endregion

    //region[Companion]

    companion object {
        /**
         * Uses the simple name of the base class, not of the subclass. Some handlers report with
         * PSLeadEditionView.TAG instead of this value.
         */
        private val TAG = BaseLeadEditionView::class.java.simpleName
    }

    //endregion
}
