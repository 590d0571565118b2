/*
 * Paints one crossword grid cell onto a canvas inside a given rectangle, choosing its look from
 * the cell's state and its selection state. The draw method runs three passes in a fixed order. A
 * base pass draws the cell by state. A selection pass repaints the whole cell when it is selected
 * or being edited. A corner pass then puts the error or revealed mark back on top. Letters and
 * clue numbers are sized from the rectangle's height, the padding and the divisor, and the shared
 * paints have their text size reset on each call.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.ui.CellRenderer

/**
 * digits is the width that clue numbers are padded to with trailing spaces; it is a var, so it can
 * be changed after construction.
 */
class CrosswordCellRenderer(
        private val context: Context,
        private val strokeWidth: Int,
        private val padding: Int,
        private val divisor: Int,
        var digits: Int = 0
) : CellRenderer {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CrosswordCellRenderer.strokeWidth.toFloat()
        color = context.getColorCompat(R.color.puzzles_black)
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_white)
    }

    private val editingBorderWidth = context.dpToPx(4f)

    private val boldTypeface = context.getFontCompat(R.font.puzzles_pt_sans_bold)

    private val blackFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_black)
    }

    private val editingBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_editing_cell_bg)
    }

    private val editingBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = editingBorderWidth
        color = context.getColorCompat(R.color.puzzles_editing_cell_border)
    }

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_ice_blue)
    }

    private val errorCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_scarlet)
    }

    private val cornerSize = context.dpToPx(4f).toFloat()

    private val revealedCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_black)
    }

    private val numberingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColorCompat(R.color.puzzles_black)
        val tf = typeface
        // Wraps the bold font; tf is the typeface the paint holds before one is set here, so its
        // style is kept, or NORMAL when it is null.
        typeface = Typeface.create(boldTypeface, tf?.style ?: Typeface.NORMAL)
        textAlign = Paint.Align.CENTER
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        density = context.resources.displayMetrics.density
        isDither = true
        typeface = Typeface.create(boldTypeface, Typeface.BOLD)
    }

    /**
     * Draws white, then the editing tint, then the letter and the number, and draws the thick
     * editing border last so it sits over the text.
     */
    private fun drawEditingCell(canvas: Canvas, rect: RectF, cell: Crossword.Cell, paint: Paint) {
        canvas.drawRect(rect, backgroundPaint)
        canvas.drawRect(rect, editingBackgroundPaint)
        drawText(canvas, rect, cell, paint)
        drawNumbering(canvas, rect, cell)
        canvas.drawRect(rect, editingBorderPaint)
    }

    private fun drawErrorCell(canvas: Canvas, rect: RectF, cell: Crossword.Cell) {
        canvas.drawRect(rect, backgroundPaint)
        drawText(canvas, rect, cell)
        drawNumbering(canvas, rect, cell)
        canvas.drawRect(rect, borderPaint)
        drawTopRightCorner(canvas, rect)
    }

    private fun drawBlankCell(canvas: Canvas, rect: RectF, cell: Crossword.Cell) {
        canvas.drawRect(rect, backgroundPaint)
        drawNumbering(canvas, rect, cell)
        canvas.drawRect(rect, borderPaint)
    }

    /**
     * Fills a strip cornerSize tall that runs diagonally from the top-right corner down to the
     * left edge at the bottom, starting half a stroke in from the left so it meets the border
     * line.
     */
    private fun drawTopRightCorner(canvas: Canvas, rect: RectF) {
        val trianglePath = Path().apply {
            moveTo(rect.right, rect.top)
            lineTo(rect.left + strokeWidth / 2, rect.bottom - cornerSize)
            lineTo(rect.left + strokeWidth / 2, rect.bottom)
            lineTo(rect.right, rect.top + cornerSize)
            close()
        }
        canvas.drawPath(trianglePath, errorCornerPaint)
    }

    /**
     * measureNumbering sets the paint's text size before drawing, so the number scales with the
     * cell. Because the paint is center-aligned, the x position is one glyph width plus padding in
     * from the left edge. Example: a height of 100 and a divisor of 4 give 25px text.
     */
    private fun drawNumbering(canvas: Canvas, rect: RectF, cell: Crossword.Cell, paint: Paint = numberingPaint) {
        cell.numbering?.let { numbering ->
            val text = numbering.value.toString().padEnd(digits)
            val textBounds = measureNumbering(text, rect, paint)
            canvas.drawText(
                    text,
                    rect.left + textBounds.width() + padding,
                    rect.top + textBounds.height() + padding,
                    paint
            )
        }
    }

    /**
     * Draws a triangle with its right angle at the bottom-right, inset by padding, with legs
     * width/divisor and height/divisor long. Example: a 100×100 cell with padding 4 and divisor 4
     * gives corners (96,71), (71,96) and (96,96), measured from the cell's top-left.
     */
    private fun drawBottomRightCorner(canvas: Canvas, rect: RectF) {
        val right = (rect.right - padding)
        val bottom = (rect.bottom - padding)
        val rightCornerRect = RectF(
                right - (rect.width() / divisor),
                bottom - (rect.height() / divisor),
                right,
                bottom
        )
        val trianglePath = Path().apply {
            moveTo(rightCornerRect.right, rightCornerRect.top)
            lineTo(rightCornerRect.left, rightCornerRect.bottom)
            lineTo(rightCornerRect.right, rightCornerRect.bottom)
            lineTo(rightCornerRect.right, rightCornerRect.top)
            close()
        }
        canvas.drawPath(trianglePath, revealedCornerPaint)
    }

    private fun drawRevealedCell(canvas: Canvas, rect: RectF, cell: Crossword.Cell) {
        canvas.drawRect(rect, backgroundPaint)
        drawText(canvas, rect, cell)
        drawNumbering(canvas, rect, cell)
        canvas.drawRect(rect, borderPaint)
        drawBottomRightCorner(canvas, rect)
    }

    private fun drawSelectedCell(canvas: Canvas, rect: RectF, cell: Crossword.Cell, paint: Paint) {
        canvas.drawRect(rect, backgroundPaint)
        canvas.drawRect(rect, selectedPaint)
        drawText(canvas, rect, cell, paint)
        drawNumbering(canvas, rect, cell)
        canvas.drawRect(rect, borderPaint)
    }

    /**
     * Public, so callers can draw a letter on its own. Returns early on empty text because
     * measureText reads the first character. The text size is the height minus four paddings, and
     * only the first character's width is used for horizontal centering. Example: height 100 and
     * padding 4 give 84px text with the baseline at top + 90.
     */
    fun drawText(canvas: Canvas, rect: RectF, cell: Crossword.Cell, paint: Paint = textPaint) {
        val text = cell.text
        if (text.isEmpty()) return

        paint.textSize = rect.height() - (padding * 4)
        val textWidth = paint.measureText(text, 0, 1)
        val horizontalOffset = (rect.right - rect.left - textWidth) / 2
        val verticalOffset = paint.textSize + (padding * 1.5f)
        canvas.drawText(
                text,
                rect.left + horizontalOffset,
                rect.top + verticalOffset,
                paint
        )
    }

    /**
     * Changes paint.textSize as a side effect, which drawNumbering relies on; the bounds cover
     * only the first character.
     */
    private fun measureNumbering(text: String, rect: RectF, paint: Paint): Rect {
        return Rect().apply {
            paint.textSize = rect.height() / divisor
            paint.getTextBounds(text, 0, 1, this)
        }
    }

    /**
     * Order matters: the selection fills cover the base pass, so the corner pass must come last
     * for the marks to stay visible on selected cells.
     */
    override fun draw(canvas: Canvas, rect: RectF, cell: Crossword.Cell) {
        drawCellState(canvas, rect, cell)
        drawSelection(canvas, rect, cell)
        drawCornerIndicator(canvas, rect, cell)
    }

    /**
     * Any other selection state leaves the base pass as it is.
     */
    private fun drawSelection(canvas: Canvas, rect: RectF, cell: Crossword.Cell, paint: Paint = textPaint) {
        when (cell.selectionState) {
            Crossword.Cell.SelectionState.SELECTED -> drawSelectedCell(canvas, rect, cell, paint)
            Crossword.Cell.SelectionState.EDITING -> drawEditingCell(canvas, rect, cell, paint)
            else -> { /* Noop */
            }
        }
    }

    /**
     * EMPTY paints a black block with a border; states not listed draw nothing here.
     */
    private fun drawCellState(canvas: Canvas, rect: RectF, cell: Crossword.Cell) {
        when (cell.state()) {
            Crossword.Cell.State.EMPTY -> {
                canvas.drawRect(rect, blackFillPaint)
                canvas.drawRect(rect, borderPaint)
            }

            Crossword.Cell.State.FREE, Crossword.Cell.State.ANSWERED -> {
                drawBlankCell(canvas, rect, cell)
                drawText(canvas, rect, cell)
            }

            Crossword.Cell.State.ERROR -> {
                drawErrorCell(canvas, rect, cell)
            }

            Crossword.Cell.State.REVEALED -> {
                drawRevealedCell(canvas, rect, cell)
            }

            else -> { /* Noop */
            }
        }
    }

    /**
     * Draws the ERROR or REVEALED mark here even when a selection fill has covered the one drawn
     * in the base pass.
     */
    private fun drawCornerIndicator(canvas: Canvas, rect: RectF, cell: Crossword.Cell) {
        when (cell.state()) {
            Crossword.Cell.State.ERROR -> {
                drawTopRightCorner(canvas, rect)
            }

            Crossword.Cell.State.REVEALED -> {
                drawBottomRightCorner(canvas, rect)
            }

            /* NoOp */
            else -> { }
        }
    }

}
