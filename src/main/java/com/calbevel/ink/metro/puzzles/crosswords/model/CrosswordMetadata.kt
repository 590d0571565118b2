/*
 * List summary of one crossword, with its play status and time spent.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import java.util.Date

data class CrosswordMetadata(
    val id: Int,
    val type: String,
    val date: Date,
    val author: String,
    val playStatus: GamePlayStatus,
    val duration: Duration
)
