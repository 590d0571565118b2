/*
 * Configures a horizontal image carousel whose adapter is built from settings stored on the view.
 * Each setter stores its value in a field and also pushes it to the current adapter when that
 * adapter is a TemplateBrowserAdapter. This way a value reaches both an adapter that already
 * exists and one that createAdapter builds later. When the height changes after the first layout,
 * a rebind of every item is posted, and the first visible position is reported as the main image.
 */
package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.configlib.model.StyleSettings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.widget.ImageCarouselView
import unnamed.DrawableResources
import unnamed.ImageOptions
import unnamed.ListDividerDecoration
import unnamed.PageBrowserAdapter
import unnamed.TemplateBrowserAdapter

/**
 * A [ImageCarouselView] implementation that provides overrided methods for setting the [TemplateBrowserAdapter]
 */
open class TemplateCarouselView(
        context: Context,
        attrs: AttributeSet?,
) : ImageCarouselView(context, attrs) {

    open var mStyle: StyleSettings? = null

    open var showPageTitle: Boolean = true

    open var separatorPositions: List<Int>? = null

    private var height: Int = 0

    /**
     * -1 means unset; createAdapter forwards this value only when it is above -1, so 0 counts as a
     * real type.
     */
    open var mReaderPageType: Int = -1

    /**
     * Same -1 convention as mReaderPageType.
     */
    open var mCurrentPageBrowserType: Int = -1

    open var applyHeadlineResizing: Boolean = false

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The separator positions are read when the decoration is created.
        return ListDividerDecoration(context, DrawableResources.section_separator_shape_decoration_right, DrawableResources.section_separator_shape_decoration_left, separatorPositions)
    }

    override fun createLayoutManager(context: Context): androidx.recyclerview.widget.LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createAdapter(imageOptions: ImageOptions?): PageBrowserAdapter {
        val adapter = TemplateBrowserAdapter(imageOptions)
        adapter.setStyle(mStyle)
        adapter.setApplyHeadlineResizing(applyHeadlineResizing)
        adapter.setShowPageTitle(showPageTitle)
        if(mReaderPageType > -1){
            adapter.setReaderPageType(mReaderPageType)
        }
        if(mCurrentPageBrowserType > -1){
            adapter.setCurrentPageBrowserType(mCurrentPageBrowserType)
        }
        return adapter
    }

    override fun dispatchMainImageChanged() {
        try {
            // findFirstVisibleItemPosition returns -1 when no item is laid out, and the check
            // below then sends no event.
            val pos = layoutManager.findFirstVisibleItemPosition()
            if (pos > -1) {
                // The second argument is true when the change comes from a drag or from earlier
                // user interaction.
                mainImageListener?.onMainImageChanged(pos, dragging || userInteracted)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            this.javaClass.simpleName,
                            e
                    )
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // oldh > 0 skips the first measure. For example, 0 to 400 does nothing, while 400 to 300
        // stores 300 and rebinds every item.
        if (oldh > 0 && h != oldh) {
            this.height = h
            // post defers the rebind until after the current layout pass instead of notifying the
            // adapter while the size change is being handled.
            post{
                adapter?.apply {
                    val i = itemCount
                    // An empty adapter has nothing to rebind, so no range notification is sent.
                    if (i > 0) {
                        notifyItemRangeChanged(0, i)
                    }
                }
            }
        }
    }

    /**
     * Set the the page needs to apply headline resizing or not
     */
    fun setApplyHeadlineResize(apply: Boolean) {
        applyHeadlineResizing = apply
        // as? gives null when there is no adapter or it is of another type; then only the field
        // changes and createAdapter applies it later.
        val adapter = adapter as? TemplateBrowserAdapter
        adapter?.setApplyHeadlineResizing(applyHeadlineResizing)
    }

    /**
     * Set the Current page Browser Type
     */
    fun setCurrentPageBrowserType(type: Int) {
        mCurrentPageBrowserType = type
        val adapter = adapter as? TemplateBrowserAdapter
        adapter?.setCurrentPageBrowserType(type)
    }

    /**
     * Sets the ReaderPage Type
     */
    fun setReaderPageType(type: Int) {
        mReaderPageType = type
        val adapter = adapter as? TemplateBrowserAdapter
        adapter?.setReaderPageType(type)
    }

    /**
     * Shows or hides the page title
     */
    fun setShowPageTitles(show: Boolean) {
        showPageTitle = show
        val adapter = adapter as? TemplateBrowserAdapter
        adapter?.setShowPageTitle(show)

    }

    /**
     * Sets a style for this page [StyleSettings]
     */
    fun setStyle(style: StyleSettings?) {
        // The field is set first so that an adapter created later gets the same style.
        mStyle = style
        (adapter as? TemplateBrowserAdapter)?.setStyle(style)
    }
}
