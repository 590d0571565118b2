/*
 * Implements a download button view: it reads drawables, tint colours, paddings and a layout id
 * from XML attributes, inflates that layout into itself, and switches its image, progress ring and
 * spinner between not-downloaded, working, downloading and complete states. Most state changes are
 * posted to the child views' queues and run later on the UI thread in posting order. The
 * visibility tests that decide whether to post read the state at call time. Tinting goes through
 * applyTint. Each method catches every Throwable, wraps it in a ContentException tagged with TAG
 * and reports it to NewsstandManager instead of throwing.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.widget.CircularProgressBar
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.NewsstandManager
import unnamed.StyleableResources

/**
 * The public state methods may be called in any order, and each one sets the image, progress ring
 * and spinner to its own combination. Fields are open so a subclass can change them, but
 * readAttributes fills them during construction.
 */
open class PSDownloadButton(context: Context, attrs:AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Child views looked up in the inflated layout. Each stays null if the layout lacks its id,
     * and every use goes through safe calls, so a missing view just skips its step.
     */
    open var mDownloadImageView: ImageView? = null
    open var mProgressBar: CircularProgressBar? = null
    open var mSpinner: ProgressBar? = null

    /**
     * Drawables from the XML attributes, each mutated in readAttributes and null when its
     * attribute is absent. mDownloadImage is the idle icon, mDownloadCompleteImage the finished
     * one, mCancelImage the one shown while working or downloading, and mDownloadSelector the
     * image view's background.
     */
    open var mDownloadCompleteImage:Drawable? = null
    open var mDownloadImage:Drawable? = null
    open var mDownloadSelector:Drawable? = null
    open var mCancelImage: Drawable? = null

    /**
     * Colours from attributes, where 0 means unset. mTintColour is applied only at construction
     * and only together with a selector. mIconTintColour is used for the idle and cancel icons,
     * and mCompleteIconTintColour for the finished icon. mCompleteIconTintColour is read from the
     * same iconTintColour attribute as mIconTintColour.
     */
    open var mTintColour:Int = 0
    open var mIconTintColour:Int = 0
    open var mCompleteIconTintColour:Int = 0
    open var mSpinnerTintColour:Int = 0

    /**
     * Paddings in pixels, applied to all four sides of the image view; 0 when the attribute is
     * absent.
     */
    open var mIconPadding:Int = 0
    open var mCompleteIconPadding:Int = 0
    open var mCancelIconPadding:Int = 0

    companion object {
        /**
         * Passed as the source name in every reported ContentException.
         */
        val TAG:String = PSDownloadButton::class.java.simpleName
    }

    /**
     * Layout inflated into this view. readAttributes may replace it with the downloadButtonLayout
     * attribute, so it must be read before the inflate in init.
     */
    open var mLayoutId:Int = LayoutRes.ps_widget_downloadbutton

    init {
        try {
            // Attributes are read first because they decide which layout is inflated and which
            // drawables and colours the steps below use.
            readAttributes(attrs)
            // Inflating with this view as root attaches the layout to this FrameLayout and returns
            // this view, so the lookups below search the inflated children.
            val downloadButtonView = View.inflate(context, mLayoutId, this)

            if(downloadButtonView != null) {
                mDownloadImageView = downloadButtonView.findViewById(IdRes.ps_downloadButton_image)

                // Captured only to test whether a styling manager exists; the calls below fetch it
                // again.
                val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager

                if(mDownloadSelector != null) {
                    mDownloadImageView?.background = mDownloadSelector

                    // Here applyTint runs directly on the constructing thread, not posted, and
                    // only when both a selector and a non-zero tint were given.
                    if(mTintColour != 0) {
                        applyTint(mTintColour)
                    }
                }


                mProgressBar = downloadButtonView.findViewById(IdRes.ps_downloadButton_progress)
                mSpinner = downloadButtonView.findViewById(IdRes.ps_downloadButton_spinner)

                // With a styling manager, spinner and progress ring are both coloured through it
                // under the reader_icon_primary key. Without one, the spinner's indeterminate
                // drawable is mutated before filtering, so other spinners sharing that drawable
                // keep their colour, and the ring gets the colour directly.
                if(mSpinnerTintColour != 0) {
                    if(stylingManager != null) {
                        ReaderManagerHolder.getReaderManager().stylingManager?.setViewColor(mSpinner, "reader_icon_primary", mSpinnerTintColour)
                        ReaderManagerHolder.getReaderManager().stylingManager?.setViewColor(mProgressBar, "reader_icon_primary", mSpinnerTintColour)
                    } else {
                        mSpinner?.indeterminateDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(mSpinnerTintColour, PorterDuff.Mode.SRC_ATOP)
                        mProgressBar?.setColor(mSpinnerTintColour)
                    }
                }

                // Every new button starts in the not-downloaded state.
                setNotDownloaded()
            }
        } catch (e: Throwable) {
            // Failures while building the view are reported, not thrown, so the button can end up
            // partly set up with some children still null.
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Shows the finished state: spinner and progress ring hidden, image view visible with the
     * complete icon and its tint.
     */
    open fun setDownloadComplete(){
        try {

            // The check reads visibility now, while the hide runs later on the spinner's queue. A
            // show that is already queued but has not yet run is not seen here.
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            // Hidden unconditionally, unlike the spinner, so a ring that is already invisible is
            // simply set again.
            mProgressBar?.post {
                try {
                    mProgressBar?.visibility = INVISIBLE
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }

            mDownloadImageView?.post {
                try {
                    mDownloadImageView?.setImageDrawable(mDownloadCompleteImage)
                    // Uses mCompleteIconTintColour even when it is 0, so applyTint then receives 0
                    // as the colour.
                    applyTint(mCompleteIconTintColour)

                    if(mDownloadImageView?.visibility != View.VISIBLE) {
                        mDownloadImageView?.visibility = View.VISIBLE
                    }

                    // Non-positive padding clears to zero here, whereas scheduleCancelRefresh
                    // leaves the previous padding in place in that case. For example,
                    // mCompleteIconPadding 8 gives 8 px on every side, and 0 gives none.
                    if(mCompleteIconPadding > 0) {
                        mDownloadImageView?.setPadding(mCompleteIconPadding,
                                mCompleteIconPadding,
                                mCompleteIconPadding,
                                mCompleteIconPadding)
                    } else {
                        mDownloadImageView?.setPadding(0,
                                0,
                                0,
                                0)
                    }
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Represents the downloading state for the download Button
     */
    open fun setIsDownloading() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            // The ring is shown only if not already visible. The cancel icon is then queued by
            // scheduleCancelRefresh, so the image view ends up visible over the ring.
            if(mProgressBar?.visibility != View.VISIBLE) {
                mProgressBar?.post {
                    try {
                        mProgressBar?.visibility = View.VISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            scheduleCancelRefresh()
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Represents the not downloaded state for the download Button
     */
    open fun setNotDownloaded() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            // The idle tint is queued only when an idle icon exists and a non-zero colour was
            // given. It is posted to the image view before the reset below, so on that queue the
            // tint runs first and the icon swap second.
            if(mDownloadImage != null && mIconTintColour != 0) {
                mDownloadImageView?.post {
                    try {
                        applyTint(mIconTintColour)
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            // In the layout editor the reset runs at once instead of being queued.
            if(!isInEditMode ) {
                mDownloadImageView?.post {
                    try {
                        resetToDefaultImage()
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            } else {
                resetToDefaultImage()
            }

            // Progress returns to 0 so the next download starts from an empty ring; max keeps
            // whatever updateProgress last set.
            mProgressBar?.post {
                try {
                    if(mProgressBar?.visibility == View.VISIBLE) {
                        mProgressBar?.visibility = View.INVISIBLE
                    }

                    mProgressBar?.progress = 0.0f
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }
    /**
     * Puts the image view back to the idle icon, visible, with the selector background and
     * mIconPadding on all sides. It runs on the calling thread; setNotDownloaded posts it to the
     * image view's queue except in edit mode.
     */
    open fun resetToDefaultImage() {
        try {
            val imageView = mDownloadImageView
            if(imageView != null) {
                imageView.setImageDrawable(mDownloadImage)

                if(imageView.visibility != View.VISIBLE) {
                    imageView.visibility = View.VISIBLE
                }

                // The selector is reassigned only when one exists and is not already the
                // background; with no selector, the current background is kept.
                if(mDownloadSelector != null && imageView.background != mDownloadSelector) {
                    imageView.background = mDownloadSelector
                }

                // Always applied, even when 0, which clears any padding left by the cancel or
                // complete states.
                imageView.setPadding(mIconPadding,
                        mIconPadding,
                        mIconPadding,
                        mIconPadding)
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }
    /**
     * Represents a busy/working state for the download Button
     */
    open fun setShowWorking() {
        // Shows the spinner without hiding the image, and scheduleCancelRefresh then queues the
        // cancel icon, so spinner and cancel image both end up visible. showSpinnerAndHideImage,
        // by contrast, hides the image.
        try {
            mSpinner?.post {
                try {
                    mSpinner?.visibility = View.VISIBLE
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
            scheduleCancelRefresh()
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Queues the switch of the image view to the cancel icon; used by setIsDownloading and
     * setShowWorking.
     */
    open fun scheduleCancelRefresh() {
        mDownloadImageView?.post {
            try {
                if (mDownloadImageView?.visibility != View.VISIBLE) {
                    mDownloadImageView?.visibility = View.VISIBLE
                }

                if (mCancelImage != null) {
                    // Image and tint are replaced only when the cancel icon is not already shown,
                    // so repeated calls while downloading skip the drawable swap and the re-tint.
                    if (mDownloadImageView?.drawable != mCancelImage) {
                        mDownloadImageView?.setImageDrawable(mCancelImage)
                        applyTint(mIconTintColour)
                    }

                    // Padding changes only for a positive cancel padding; otherwise the padding
                    // from the earlier state stays.
                    if (mCancelIconPadding > 0) {
                        mDownloadImageView?.setPadding(mCancelIconPadding,
                                mCancelIconPadding,
                                mCancelIconPadding,
                                mCancelIconPadding)
                    }
                } else {
                    // Nearly transparent placeholder image
                    mDownloadImageView?.setImageDrawable(ColorDrawable(Color.parseColor("#01ffffff")))
                }
            } catch (e: Throwable) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                contentException.setInternalException(e)
                NewsstandManager.reportError(contentException)
            }
        }
    }

    /**
     * Update the button progress, setting the maximum when total isn't -1
     */
    open fun updateProgress(progress: Int, total:Int = -1) {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            // Each call makes the ring visible, so a progress update also brings up the
            // downloading look, but without the cancel icon.
            mProgressBar?.post {
                try {
                    if(mProgressBar?.visibility != View.VISIBLE) {
                        mProgressBar?.visibility = View.VISIBLE
                    }

                    // -1 means keep the current max. For example, updateProgress(50, 200) sets max
                    // 200 and progress 50f, then updateProgress(120) keeps max 200 and sets
                    // progress 120f. Max and progress change in the same queued block.
                    if(total != -1) {
                        mProgressBar?.max = total
                    }
                    mProgressBar?.progress = progress.toFloat()
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Colours the image view through the styling manager with the reader_icon_primary key when one
     * exists, otherwise with a SRC_ATOP colour filter. It has no try block and is not posted;
     * every call in this class already runs inside a try block.
     */
    fun applyTint(tintColour:Int) {
        if(ReaderManagerHolder.getReaderManager().stylingManager != null) {
            ReaderManagerHolder.getReaderManager().stylingManager?.setViewColor(mDownloadImageView, "reader_icon_primary", tintColour)
        } else{
            mDownloadImageView?.setColorFilter(tintColour, PorterDuff.Mode.SRC_ATOP)
        }
    }


    /**
     * Attaches the handler to the image view rather than to this layout, so only taps on the image
     * trigger it, and handler failures are reported, not thrown. Does nothing if the image view
     * was not found.
     */
    open fun setClickHandler(clickHandler: () -> Unit) {
        try {
            mDownloadImageView?.setOnClickListener {
                try {
                    clickHandler()
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Reads every attribute from the PSDownloadButton styleable set. Values not given leave 0, or,
     * for the layout, the current mLayoutId.
     */
    open fun readAttributes(attrs: AttributeSet?) {
        try {
            val attributes = context?.obtainStyledAttributes(attrs, StyleableResources.PSDownloadButton)
            if(attributes != null) {
                // Resource id 0 means absent, so the drawable field keeps its previous value. Each
                // drawable is mutated so tinting changes only this button's copy, not other users
                // of the same resource.
                val buttonSelectorDrawableId = attributes.getResourceId(StyleableResources.PSDownloadButton_buttonSelectorDrawable, 0)
                if (buttonSelectorDrawableId != 0) {
                    val originalDrawable = ContextCompat.getDrawable(context, buttonSelectorDrawableId)
                    mDownloadSelector = originalDrawable?.mutate()
                }

                val iconDrawableId = attributes.getResourceId(StyleableResources.PSDownloadButton_iconDrawable, 0)
                if (iconDrawableId != 0) {
                    val originalDrawable = ContextCompat.getDrawable(context, iconDrawableId)
                    mDownloadImage = originalDrawable?.mutate()
                }

                val completeIconDrawableId = attributes.getResourceId(StyleableResources.PSDownloadButton_completeIconDrawable, 0)
                if (completeIconDrawableId != 0) {
                    val originalDrawable = ContextCompat.getDrawable(context, completeIconDrawableId)
                    mDownloadCompleteImage = originalDrawable?.mutate()
                }

                val cancelIconDrawableId = attributes.getResourceId(StyleableResources.PSDownloadButton_cancelIconDrawable, 0)
                if (cancelIconDrawableId != 0) {
                    val originalDrawable = ContextCompat.getDrawable(context, cancelIconDrawableId)
                    mCancelImage = originalDrawable?.mutate()
                }

                mLayoutId = attributes.getResourceId(StyleableResources.PSDownloadButton_downloadButtonLayout, mLayoutId)
                // getColor returns 0 when unset, matching the checks elsewhere that treat 0 as
                // unset, so a colour whose int value is 0 cannot be used as a tint.
                mTintColour = attributes.getColor(StyleableResources.PSDownloadButton_tintColour, 0)
                mIconTintColour = attributes.getColor(StyleableResources.PSDownloadButton_iconTintColour, 0)
                mCompleteIconTintColour = attributes.getColor(StyleableResources.PSDownloadButton_iconTintColour, 0)

                mIconPadding = attributes.getDimensionPixelSize(StyleableResources.PSDownloadButton_iconPadding, 0)
                mCompleteIconPadding = attributes.getDimensionPixelSize(StyleableResources.PSDownloadButton_completeIconPadding, 0)
                mCancelIconPadding = attributes.getDimensionPixelSize(StyleableResources.PSDownloadButton_cancelIconPadding, 0)

                mSpinnerTintColour = attributes.getColor(StyleableResources.PSDownloadButton_spinnerTintColour, 0)
                // Recycling releases the TypedArray, so nothing may read attributes after this
                // line.
                attributes.recycle()
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Hides all three children, leaving no icon, ring or spinner visible.
     */
    open fun resetViews() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            if(mDownloadImageView?.visibility == View.VISIBLE) {
                mDownloadImageView?.post {
                    try {
                        mDownloadImageView?.visibility = INVISIBLE
                    } catch (e: Throwable) {
                        val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        contentException.setInternalException(e)
                        NewsstandManager.reportError(contentException)
                    }
                }
            }

            // The ring hide is queued only when the ring is visible. The earlier hides are already
            // queued, so returning here skips nothing else.
            if(mProgressBar?.visibility != View.VISIBLE) {
                return
            }

            mProgressBar?.post {
                try {
                    mProgressBar?.visibility = INVISIBLE
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Shows the spinner and hides the image in one queued block, so the two change together.
     */
    open fun showSpinnerAndHideImage(){
        try {
            // Views are captured once, and the queued block uses them even if the fields change
            // later. With no spinner nothing is queued and the image stays as it is.
            val localSpinner = mSpinner
            val imageView = mDownloadImageView
            localSpinner?.post {
                try {
                    localSpinner.visibility = View.VISIBLE
                    imageView?.visibility = View.INVISIBLE
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }
}
