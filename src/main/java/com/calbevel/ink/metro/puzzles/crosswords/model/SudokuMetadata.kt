/*
 * A sudoku's summary: identity, level, date, play status and time spent so far.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import java.util.Date

data class SudokuMetadata(
    val id: Int,
    val vendorId: String,
    val level: String,
    val date: Date,
    val playStatus: GamePlayStatus,
    val duration: Duration
)
