/*
 * Extends the template carousel so that it uses a BrowserEditionsAdapter. That adapter also
 * receives the previously opened items and the pullout section, which it gets as its current page
 * id. Both setters store the value first so that a later createAdapter picks it up. They then
 * update an existing BrowserEditionsAdapter and call notifyDataSetChanged, which rebinds every
 * item. Any error along the way is reported to ReaderManager instead of being thrown.
 */
package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.ArrayList
import unnamed.ImageOptions
import unnamed.PageBrowserAdapter
import unnamed.BrowserEditionsAdapter

open class TemplateEditionCarouselView(
        context: Context,
        attrs: AttributeSet?
) : TemplateCarouselView(context, attrs) {

    open var mPulloutSection: String? = null

    /**
     * This is handed to the adapter as is, and it may be null.
     */
    open var mPreviouslyOpened: SparseArray<ArrayList<IBrowsable>>? = null

    override fun createAdapter(imageOptions: ImageOptions?): PageBrowserAdapter {
        val adapter = BrowserEditionsAdapter(imageOptions)
        adapter.setStyle(mStyle)
        adapter.setApplyHeadlineResizing(applyHeadlineResizing)
        adapter.setShowPageTitle(showPageTitle)
        adapter.setBrowsableItems(mPreviouslyOpened)
        // The pullout section string is what the adapter receives as its current page id.
        adapter.setCurrentPageId(mPulloutSection)
        return adapter
    }

    fun setPreviouslyOpened(previouslyOpened: SparseArray<ArrayList<IBrowsable>>?) {
        this.mPreviouslyOpened = previouslyOpened
        try {
            val currentAdapter = adapter
            if (currentAdapter is BrowserEditionsAdapter) {
                currentAdapter.setBrowsableItems(mPreviouslyOpened)
                // The full rebind is needed because the new items carry no record of which
                // positions changed.
                currentAdapter.notifyDataSetChanged()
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

    fun setPulloutSection(section: String?) {
        this.mPulloutSection = section
        try {
            val currentAdapter = adapter
            if (currentAdapter is BrowserEditionsAdapter) {
                currentAdapter.setCurrentPageId(mPulloutSection)
                // The current page id can change how any item is shown, so all items are rebound.
                currentAdapter.notifyDataSetChanged()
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
}
