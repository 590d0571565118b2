/*
 * A frame layout that keeps its full measured size but measures its children against the smaller
 * of its two specs, so children get square bounds.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // For a 300 by 500 spec the width is smaller, so children are measured with the width spec
        // on both axes, giving 300 by 300 under the same mode.
        var base = widthMeasureSpec
        if (width < height) {
            base = widthMeasureSpec
        } else if (width >= height) {
            base = heightMeasureSpec
        }

        measureChildren(base, base)
        setMeasuredDimension(width, height)
    }
}
