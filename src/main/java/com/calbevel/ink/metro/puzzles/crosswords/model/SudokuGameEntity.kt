package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

/**
 * The saved play of one sudoku: gameState holds the saved game's JSON.
 */
@Entity(tableName = "sudoku_games")
data class SudokuGameEntity(
    @PrimaryKey val sudokuId: Int,
    val endGameResult: EndGameResult,
    val duration: Duration,
    val gameState: String,
    val lastModified: Long
)
