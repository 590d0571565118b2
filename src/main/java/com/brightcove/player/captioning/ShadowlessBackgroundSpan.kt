/*
 * Paints a solid rectangle behind each laid-out line of caption text, sized from the measured
 * width of that line plus padding and placed according to the alignment given at construction. The
 * paint gets the colour once, and the same rectangle is refilled on every draw call, so nothing is
 * allocated while drawing.
 */
package com.brightcove.player.captioning

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan
import android.view.View

class ShadowlessBackgroundSpan(
    backgroundColor: Int,
    horizontalPadding: Int,
    private val mTextAlignment: Int
) : LineBackgroundSpan {
    private val mPaint: Paint = Paint()
    private val mBgRect: Rect
    private val mPadding: Int

    init {
        mPaint.color = backgroundColor
        mBgRect = Rect()
        mPadding = horizontalPadding
    }

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        // Width covers only this line's characters from start to end, rounded to whole pixels so
        // it can be used in Rect bounds.
        val width = Math.round(paint.measureText(text, start, end))
        val totalBlankSpace = canvas.width - width
        var l = left
        var r = right
        // Other alignments keep the full line bounds
        when (mTextAlignment) {
            View.TEXT_ALIGNMENT_TEXT_START -> {
                // Padding is added only on the trailing side here; the rectangle starts at the
                // line's left edge.
                r = width + l + mPadding
            }

            View.TEXT_ALIGNMENT_VIEW_START -> {
                r = width + l + mPadding
            }

            View.TEXT_ALIGNMENT_TEXT_END -> {
                // Mirrors the start case: the right edge stays fixed and padding extends the
                // rectangle leftwards only.
                l = r - width - mPadding
            }

            View.TEXT_ALIGNMENT_CENTER -> {
                // Blank space comes from the canvas width, not from right minus left. Example:
                // canvas 1000, text 400, padding 10 and line bounds 0 to 1000 give l=290 and
                // r=710, a rectangle of 420 wide, padding 10 each side.
                val halfTotalBlankSpace = totalBlankSpace / 2
                l += halfTotalBlankSpace - mPadding
                r -= halfTotalBlankSpace - mPadding
            }

            View.TEXT_ALIGNMENT_VIEW_END -> {
                l = r - width - mPadding
            }
        }
        mBgRect.set(l, top, r, bottom)
        canvas.drawRect(mBgRect, mPaint)
    }
}
