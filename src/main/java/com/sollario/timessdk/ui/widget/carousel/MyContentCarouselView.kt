/*
 * Builds the carousel's adapter as a BookmarkAdapter and passes it the style, headline resizing
 * and page title settings held by the parent view. Unlike the parent, it never passes on the
 * reader page type or the page browser type.
 */
package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.util.AttributeSet
import unnamed.BookmarkAdapter
import unnamed.ImageOptions
import unnamed.PageBrowserAdapter

open class MyContentCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TemplateCarouselView(context, attrs) {
    override fun createAdapter(imageOptions: ImageOptions?): PageBrowserAdapter {
        val adapter = BookmarkAdapter(imageOptions)
        adapter.setStyle(mStyle)
        adapter.setApplyHeadlineResizing(applyHeadlineResizing)
        adapter.setShowPageTitle(showPageTitle)
        return adapter
    }
}
