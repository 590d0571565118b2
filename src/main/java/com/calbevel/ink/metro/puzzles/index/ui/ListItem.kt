/*
 * Represents the rows of a mixed puzzle list as one sealed type: a header, a crossword entry, a
 * sudoku entry and an error row.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus
import java.util.Date

sealed class ListItem {
    /**
     * Defaults differ per subclass (header 0, crossword 1, sudoku 2, error 3), so the value tells
     * row kinds apart.
     */
    abstract val viewType: Int

    data class HeaderItem(val text: String, override val viewType: Int = 0) : ListItem()
    data class CrosswordItem(
        val id: Int,
        val name: String,
        val date: Date,
        val compiler: String,
        val playStatus: GamePlayStatus,
        val duration: Duration,
        override val viewType: Int = 1
    ) : ListItem()

    data class SudokuItem(
        val id: Int,
        val level: String,
        val date: Date,
        val playStatus: GamePlayStatus,
        val duration: Duration,
        override val viewType: Int = 2
    ) : ListItem()

    data class ErrorItem(val text: String, override val viewType: Int = 3) : ListItem()

}
