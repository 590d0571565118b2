/*
 * A LinearLayout that puts a title TextView above a RecyclerView and configures both from XML
 * attributes. Construction first reads the attributes (title text and colour, an optional
 * replacement layout, an optional grid flag), then inflates the chosen layout into itself and sets
 * up a layout manager only when the grid flag was given. Callers can later call setupLayoutManager
 * to switch between a grid and a horizontal list, and setAdapter to attach data. Each method
 * catches any Throwable, wraps it in a ContentException and passes it to
 * NewsstandManager.reportError instead of rethrowing.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.DisplayUtils
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NewsstandManager
import unnamed.StyleableResources
import androidx.core.content.res.getBooleanOrThrow

open class PSTitledContentRecycler(
    context: Context?,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    companion object {
        val TAG: String = PSTitledContentRecycler::class.java.simpleName
    }

    open var mTitle: TextView? = null
    open var mRecyclerView: RecyclerView? = null

    open var mTitleString: String? = null
    open var mAdapter: RecyclerView.Adapter<*>? = null
    open var mLayoutAdapter: RecyclerView.LayoutManager? = null

    @ColorInt
    open var mTitleTextColor: Int = Color.BLACK

    @LayoutRes
    open var mLayoutId: Int = LayoutRes3.ps_widget_content_recyclerview

    /**
     * Stays null when the isGrid attribute is absent, and init then leaves the RecyclerView
     * without a layout manager until setupLayoutManager is called.
     */
    open var isGrid: Boolean? = null

    //<editor-fold desc="Lifecycle">
    init {
        try {
            // Runs before inflation because it can replace mLayoutId with the customLayout
            // attribute.
            loadAttributes(attributeSet)

            // Passing this as the root attaches the inflated views to this layout.
            val view = View.inflate(context, mLayoutId, this)

            view?.let {
                this.mTitle = it.findViewById(IdRes.ps_widget_contentRecyclerView_title)
                this.mTitle?.let { title ->
                    if (!mTitleString.isNullOrEmpty())
                        title.text = mTitleString
                    else
                        title.visibility = View.GONE

                    title.setTextColor(mTitleTextColor)
                }

                this.mRecyclerView = it.findViewById(IdRes.ps_widget_contentRecyclerView_recyclerView)
                // If a custom layout lacks the RecyclerView id, mRecyclerView is null and no
                // layout manager is created.
                isGrid?.let { g ->
                    mRecyclerView?.let { _ ->
                        setupLayoutManager(context, grid = g)
                    }
                }
            }
        } catch (t: Throwable) {
            ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                .apply { internalException = t }
                .run { NewsstandManager.reportError(this) }
        }
    }

    open fun loadAttributes(attrs: AttributeSet?) {
        try {
            context?.obtainStyledAttributes(attrs, StyleableResources.PSTitledContentRecycler)?.let {
                mTitleString = it.getString(StyleableResources.PSTitledContentRecycler_title)
                mTitleTextColor = it.getColor(StyleableResources.PSTitledContentRecycler_titleTextColor, Color.BLACK)
                // Defaulting to the current mLayoutId keeps the built-in layout when customLayout
                // is not set.
                mLayoutId = it.getResourceId(StyleableResources.PSTitledContentRecycler_customLayout, mLayoutId)

                // getBooleanOrThrow throws IllegalArgumentException for a missing attribute;
                // swallowing it keeps isGrid null, so "not set" stays distinct from false.
                try {
                    isGrid = it.getBooleanOrThrow(StyleableResources.PSTitledContentRecycler_isGrid)
                } catch (e: IllegalArgumentException) { }

                it.recycle()
            }
        } catch ( t:Throwable ){
            ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                .apply { internalException = t }
                .run { NewsstandManager.reportError(this) }
        }
    }
    //</editor-fold desc="Lifecycle">

    //<editor-fold desc="Public">
    /**
     * Without a column count, uses 2 columns on tablets and 3 otherwise.
     */
    open fun setupLayoutManager(context: Context?, grid: Boolean = true, columnCount: Int? = null) {
        try {
            this.isGrid = grid

            // For example, with no columnCount a phone gets 3 columns and a tablet 2.
            var count : Int = if (columnCount != null) columnCount else if (DisplayUtils.isTablet(context)) 2 else 3

            mLayoutAdapter = if (grid) {
                GridLayoutManager(context, count)
            } else {
                // In list mode the column count is not used, and items scroll in a single
                // horizontal row.
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }

            if (grid)
                (mLayoutAdapter as? GridLayoutManager)?.spanSizeLookup = GridSpanSizeLookup(count)

            // If this is called before the RecyclerView exists, the manager is only stored in
            // mLayoutAdapter.
            mRecyclerView?.layoutManager = this.mLayoutAdapter
        } catch (t: Throwable) {
            ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                .apply { internalException = t }
                .run { NewsstandManager.reportError(this) }
        }
    }

    /**
     * Stores the adapter and assigns it to the recycler view from the view's message queue.
     */
    open fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        try {
            this.mAdapter = adapter
            // The adapter is read when the posted block runs, so the latest setAdapter call wins.
            // If mRecyclerView is null, nothing is posted and the adapter is only stored.
            this.mRecyclerView?.post {
                try {
                    this.mRecyclerView?.adapter = this.mAdapter
                } catch (t: Throwable) {
                    ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        .apply {
                            internalException = t
                        }
                        .run {
                            NewsstandManager.reportError(this)
                        }
                }
            }
        } catch (t: Throwable) {
            ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                .apply {
                    internalException = t
                }
                .run {
                    NewsstandManager.reportError(this)
                }
        }
    }
    //</editor-fold desc="Public">

    //<editor-fold desc="Nested">
    private class GridSpanSizeLookup(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The first item fills a whole row. For example, with 3 columns, item 0 takes all 3
            // spans, and items 1–3 share the next row at 1 span each.
            return if (position == 0) spanCount else 1
        }
    }
    //</editor-fold desc="Nested">
}
