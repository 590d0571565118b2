package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * The bubble a crossword key shows above itself while pressed: a rounded box with the key's text
 * centred in it.
 */
class TooltipDrawable(private val context: Context) : Drawable() {

    private var text: CharSequence = ""

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextUtils.color(context, R.color.puzzles_dark_indigo)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextUtils.color(context, R.color.puzzles_white)
        textAlign = Paint.Align.CENTER
    }

    private val rect = RectF()

    fun setText(text: CharSequence) {
        this.text = text
        invalidateSelf()
    }

    /**
     * The size is in sp.
     */
    fun setTextSize(size: Float) {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.resources.displayMetrics)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        val radius = ContextUtils.dp(context, 4)
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
        // The text sits in the upper half, above the key itself.
        val baseline = rect.top + rect.height() / 4 - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, 0, text.length, rect.centerX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
