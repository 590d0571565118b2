/*
 * Wraps the zoom library's ZoomLayout so other views can attach and detach ZoomEngine listeners on
 * its engine. It also makes the layout take the full size its parent offers, whatever the children
 * measure.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout

class CrosswordZoomLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomLayout(context, attrs, defStyleAttr) {
    fun addZoomListener(listener: ZoomEngine.Listener) {
        engine.addListener(listener)
    }

    fun removeZoomListener(listener: ZoomEngine.Listener) {
        engine.removeListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measure the children too, then take the full size given by the parent.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are used whatever the spec mode, so the children's measured sizes never
        // change this layout's own size.
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
