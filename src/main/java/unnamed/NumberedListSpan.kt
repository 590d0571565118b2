package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Leading margin of an ordered list item: its number, drawn in the given colour and typeface on
 * the item's first line. The margin is the gap, widened to fit digitCount digits.
 */
class NumberedListSpan(
    private val number: Int,
    private val digitCount: Int,
    private val color: Int,
    private val gap: Int,
    private val typeface: Typeface? = null
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = gap

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if ((text as Spanned).getSpanStart(this) != start) return
        val oldColor = paint.color
        val oldTypeface = paint.typeface
        paint.color = color
        typeface?.let { paint.typeface = it }
        val label = "$number.".padStart(digitCount.toString().length + 1)
        canvas.drawText(label, x.toFloat(), baseline.toFloat(), paint)
        paint.color = oldColor
        paint.typeface = oldTypeface
    }
}
