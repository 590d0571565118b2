package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import java.util.Date

/**
 * A crossword row joined with its saved game; the game columns are null when it was never played.
 */
data class CrosswordWithGameState(
    val id: Int,
    val type: String,
    val author: String,
    val date: Date,
    val endGameResult: EndGameResult?,
    val duration: Duration?,
    val gameState: String?
)
