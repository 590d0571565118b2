package com.calbevel.ink.metro.puzzles.crosswords.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

/**
 * The saved play of one crossword: gameState holds the saved game's JSON.
 */
@Entity(tableName = "crossword_games")
data class CrosswordGameEntity(
    @PrimaryKey val crosswordId: Int,
    val endGameResult: EndGameResult,
    val duration: Duration,
    val gameState: String,
    val lastModified: Long
)
