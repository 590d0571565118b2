/*
 * Draws one Sudoku cell onto a canvas: a background fill chosen by the cell's selection state,
 * then either a single big answer digit or a 3×3 grid of small pencil-mark digits. render is the
 * only public entry point. It fills the rect and hands off to drawNumberText, which branches to
 * drawPencilText and drawPencilGridRow for guesses. Font sizes come from the shared originalHeight
 * field rather than from the rect, so callers must set it before rendering. The two TextPaints are
 * reused and mutated on every call.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.withTranslation
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import kotlin.math.ceil
import unnamed.ContextUtils
import unnamed.PuzzlesColors
import unnamed.PuzzlesDimens
import unnamed.PuzzlesFonts

class SudokuCellRenderer(
    private val context: Context,
    private val backgroundPaint: Paint
) {
    /**
     * Padding is subtracted four times from originalHeight to size the answer digit. At density 3
     * this is 9 px, so originalHeight 120 gives a text size of 84.
     */
    private val cellPadding = ContextUtils.dp(context, 3)
    private val pencilCellPadding = context.resources
        .getDimensionPixelSize(PuzzlesDimens.puzzles_cell_padding_pencil_grid)

    // Cell paints
    private val editingCellPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextUtils.color(context, PuzzlesColors.puzzles_ice_blue)
        }
    private val selectedCellPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextUtils.color(context, PuzzlesColors.puzzles_pale_gray)
        }
    private val textTypeface: Typeface
    private val pencilTypeface: Typeface
    private val warningTypeface: Typeface

    private val textPaint: TextPaint
    private val pencilTextPaint: TextPaint

    /**
     * Cell height used for every text size calculation. It starts at 0, and at 0 both computed
     * text sizes come out negative, so it must be assigned before the first render.
     */
    var originalHeight = 0f

    /**
     * Typefaces are built once here and swapped onto textPaint per cell, so a warning cell doesn't
     * leave the paint in warning style for later cells.
     */
    init {
        val ptSansBold = ContextUtils.font(context, PuzzlesFonts.puzzles_pt_sans_bold)
        textTypeface = Typeface.create(ptSansBold, Typeface.BOLD)
        val ptSansRegular = ContextUtils.font(context, PuzzlesFonts.puzzles_pt_sans_regular)
        pencilTypeface = Typeface.create(ptSansRegular, Typeface.NORMAL)
        val sarabunSemiBold = ContextUtils.font(context, PuzzlesFonts.puzzles_sarabun_semibold)
        warningTypeface = Typeface.create(sarabunSemiBold, Typeface.BOLD)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            density = context.resources.displayMetrics.density
            isDither = true
            typeface = textTypeface
        }
        pencilTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            density = context.resources.displayMetrics.density
            isDither = true
            typeface = pencilTypeface
            color = ContextUtils.color(context, PuzzlesColors.puzzles_accent_dark)
        }
    }

    fun render(canvas: Canvas, rect: RectF, cell: Sudoku.Cell) {
        // Cell background is chosen by the position of the selection state
        val cellPaint = when (cell.selectionState.ordinal) {
            1 -> selectedCellPaint
            2, 3 -> editingCellPaint
            else -> backgroundPaint
        }
        canvas.drawRect(rect, cellPaint)
        drawNumberText(canvas, rect, cell)
    }

    private fun drawNumberText(canvas: Canvas, cellRect: RectF, cell: Sudoku.Cell) {
        // draw pencil text
        if (cell.guesses.isNotEmpty()) {
            drawPencilText(canvas, cellRect, cell)
            return
        }

        // Don't draw anything if there's no answer yet
        if (cell.answer == 0) {
            return
        }

        textPaint.textSize = originalHeight - 4 * cellPadding
        // A prefilled clue keeps its clue colour even while it is flagged with a warning, because
        // that branch is tested first.
        textPaint.color = when {
            cell.prefilledClue ->
                ContextUtils.color(context, PuzzlesColors.puzzles_dark_indigo)
            cell.isBeingEditedWithWarning() ->
                ContextUtils.color(context, PuzzlesColors.puzzles_scarlet)
            else ->
                ContextUtils.color(context, PuzzlesColors.puzzles_sudoku_pen_blue)
        }

        val currentTypeface = when (cell.selectionState) {
            Sudoku.Cell.SelectionState.EDITING_WARNING -> warningTypeface
            else -> textTypeface
        }

        textPaint.typeface = currentTypeface
        textPaint.isStrikeThruText = cell.selectionState == Sudoku.Cell.SelectionState.EDITING_WARNING

        // Calculate the centered bounds of the text
        val textBounds = Rect()
        // Only the first character is measured, so centering assumes the answer is a single digit.
        textPaint.getTextBounds(cell.answer.toString(), 0, 1, textBounds)
        val textWidth = textPaint.measureText(cell.answer.toString(), 0, 1)
        val textHeight = textBounds.height()

        // Draw Text
        val textX = cellRect.left + (cellRect.right - cellRect.left - textWidth) / 2
        // The baseline sits half the glyph's ink height below the centre, which centres the
        // visible digit vertically rather than its font ascent or descent.
        val textY = cellRect.centerY() + textHeight / 2f

        canvas.drawText(cell.answer.toString(), textX, textY, textPaint)
    }

    private fun drawPencilText(canvas: Canvas, cellRect: RectF, cell: Sudoku.Cell) {
        // Three rows share the padded height. For example, originalHeight 120 with 6 px padding
        // gives (120 − 24) / 3 = 32.
        pencilTextPaint.textSize = (originalHeight - 4 * pencilCellPadding) / 3

        // This template string is never drawn. It only sizes the grid, so every row is laid out as
        // if all nine digits were present.
        val pencilStringGrid = "1   2   3\n4   5   6\n7   8   9"
        // Calculate the centered bounds of the text
        val textBounds = Rect()
        pencilTextPaint.getTextBounds(pencilStringGrid, 0, pencilStringGrid.length, textBounds)
        val trueWidth =
            ceil(Layout.getDesiredWidth(pencilStringGrid, pencilTextPaint))

        val textLayout = StaticLayout
            .Builder
            .obtain(
                pencilStringGrid,
                0,
                pencilStringGrid.length,
                pencilTextPaint,
                cellRect.width().toInt()
            )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()

        // getDesiredWidth on the multi-line string yields the widest line, and half of the
        // leftover cell width is used as the left margin that centres the block.
        val textX = cellRect.left + (cellRect.width() - trueWidth) / 2
        val textY =
            cellRect.top + textLayout.getLineBaseline(0) + (cellRect.height() - textLayout.height) / 2

        // i takes the values 1, 4 and 7, the first digit of each row.
        for (i in 1 until 8 step 3) {
            drawPencilGridRow(
                canvas = canvas,
                textY = textY,
                cell = cell,
                textX = textX,
                textLayout = textLayout,
                startNumber = i
            )
        }
    }

    private fun drawPencilGridRow(
        canvas: Canvas,
        textY: Float,
        cell: Sudoku.Cell,
        textX: Float,
        textLayout: StaticLayout,
        startNumber: Int
    ) {
        val endNumber = startNumber + 2
        // For end digits 3, 6 and 9 this gives rows 0, 1 and 2.
        val yTranslationIndex = (endNumber) / 3 - 1
        // layout.height is an Int, so the division truncates, and row spacing may be a pixel short
        // of an exact third.
        val yTranslation = textY + textLayout.height / 3 * yTranslationIndex
        // withTranslation restores the canvas afterwards, so each row's offset starts again from
        // textY.
        canvas.withTranslation(0f, yTranslation) {
            // for loop from start to end of the row, hiding numbers that aren't guessed
            for (i in startNumber..endNumber) {
                // Unguessed digits are still drawn, but with colour 0, which is fully transparent.
                // This keeps every guessed digit in a fixed slot.
                pencilTextPaint.color = if (i in cell.guesses) {
                    ContextUtils.color(context, PuzzlesColors.puzzles_accent_dark)
                } else {
                    0
                }

                // The x offset is the column index times the width of the current digit plus three
                // spaces. Digit 3 lands at 2 × width("3   ") + textX.
                drawText(
                    i.toString(),
                    (i - startNumber) * getTextWidth(i.toString() + "   ", pencilTextPaint) +
                        textX,
                    0f,
                    pencilTextPaint
                )
            }
        }
    }

    /**
     * getTextWidth gets the width of a string as measured by Layout.getDesiredWidth.
     */
    private fun getTextWidth(string: String, textPaint: TextPaint): Float =
        Layout.getDesiredWidth(string, textPaint)
}
