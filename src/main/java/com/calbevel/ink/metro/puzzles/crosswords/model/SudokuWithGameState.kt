package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import java.util.Date

/**
 * A sudoku row joined with its saved game; the game columns are null when it was never played.
 */
data class SudokuWithGameState(
    val id: Int,
    val vendorId: String,
    val level: String,
    val date: Date,
    val endGameResult: EndGameResult?,
    val duration: Duration?,
    val gameState: String?
)
