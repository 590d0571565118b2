/*
 * Gives every RecyclerView item the same bottom offset, in pixels as passed in, so each item is
 * followed by that gap.
 */
package com.sollario.readerui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Apply bottom spacing to every item
        outRect.bottom = spacing
    }
}
