/*
 * Sizes itself square, paints every cell and then the grid lines over them, and maps single taps
 * to cell coordinates. bind stores the sudoku and redraws. A tap is turned into an x and y using
 * the same cell size that onDraw uses.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import unnamed.ContextUtils
import unnamed.PuzzlesColors

/**
 * Draws the sudoku grid, each cell through SudokuCellRenderer, with thick lines around each 3x3
 * block; a tap reports the cell's x and y to the listener.
 */
class SudokuGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Listener {
        fun onTap(x: Int, y: Int)
    }

    /**
     * Both stay null until set; with no sudoku, nothing is drawn and taps are ignored.
     */
    private var listener: Listener? = null
    private var sudoku: Sudoku? = null

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val thinLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ContextUtils.dp(context, 1)
        color = ContextUtils.color(context, PuzzlesColors.puzzles_warm_gray)
    }
    private val thickLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ContextUtils.dp(context, 2)
        color = ContextUtils.color(context, PuzzlesColors.puzzles_dark_indigo)
    }
    private val cellRenderer = SudokuCellRenderer(context, backgroundPaint)
    /**
     * Reused for every cell, so drawing allocates no rect per cell.
     */
    private val cellRect = RectF()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the rest of the gesture coming to this view, so the tap is
        // seen.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val size = sudoku?.inputMatrix?.width ?: return false
            // For example, a 900-pixel-wide view over 9 columns gives 100-pixel cells, and a tap
            // at (250, 430) lands on x 2, y 4.
            val cellSize = width.toFloat() / size
            val x = (e.x / cellSize).toInt()
            val y = (e.y / cellSize).toInt()
            // A tap at or beyond the right or bottom edge gives an index of size or more and is
            // dropped.
            if (x !in 0 until size || y !in 0 until size) return false
            listener?.onTap(x, y)
            return true
        }
    })

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun bind(sudoku: Sudoku) {
        this.sudoku = sudoku
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Square, on the shorter side.
        val side = minOf(measuredWidth, measuredHeight).takeIf { it > 0 } ?: maxOf(measuredWidth, measuredHeight)
        setMeasuredDimension(side, side)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sudoku = sudoku ?: return
        val size = sudoku.inputMatrix.width
        // An empty board would make the cell size infinite, so nothing is drawn.
        if (size == 0) return
        val cellSize = width.toFloat() / size
        cellRenderer.originalHeight = cellSize

        for (y in 0 until size) {
            for (x in 0 until size) {
                cellRect.set(x * cellSize, y * cellSize, (x + 1) * cellSize, (y + 1) * cellSize)
                cellRenderer.render(canvas, cellRect, sudoku.get(x, y))
            }
        }

        // Lines are drawn after the cells so they sit on top. 0..size draws size + 1 lines each
        // way, and every third one is thick, so a 9-cell board has thick lines at 0, 3, 6 and 9.
        for (i in 0..size) {
            val paint = if (i % 3 == 0) thickLinePaint else thinLinePaint
            val position = i * cellSize
            canvas.drawLine(position, 0f, position, size * cellSize, paint)
            canvas.drawLine(0f, position, size * cellSize, position, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Falls back to View's own handling when the detector doesn't consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }
}
