/*
 * Gives the item at position 0 a whole grid row, and every other item takes one span.
 */
package com.sollario.readerui.fragment

import androidx.recyclerview.widget.GridLayoutManager

internal class FirstItemSpanSize(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == 0) {
            spanCount
        } else {
            1
        }
    }
}
