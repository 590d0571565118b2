package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.graphics.Canvas
import android.graphics.RectF
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

/**
 * Draws one crossword cell inside the rect the grid gives it.
 */
interface CellRenderer {
    fun draw(canvas: Canvas, rect: RectF, cell: Crossword.Cell)
}
