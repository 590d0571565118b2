/*
 * Models a puzzles-by-date query response as nested data classes: the response wraps
 * puzzlesByDate, whose results hold a crossword list and a sudoku list that defaults to empty.
 * GraphQlResponseMapper reads only the crosswords.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

data class GraphQlResponse(
    val puzzlesByDate: PuzzlesByDate
) {
    data class PuzzlesByDate(
        val `error`: Any? = null,
        val results: Results
    )

    data class Results(
        val crosswords: List<Crossword>,
        val sudokus: List<Sudoku> = emptyList()
    )

    data class Crossword(
        val author: String,
        val clues: Clues,
        val date: String,
        val grid: List<List<String>>,
        val id: String,
        val name: String,
        val specialInstructions: String,
        val type: String
    )

    /**
     * The mapper keeps only each clue's question text, so list order, not position, is what
     * reaches clue numbering.
     */
    data class Clues(val across: List<Clue>, val down: List<Clue>)

    data class Clue(
        val position: Int,
        val question: String
    )

    data class Sudoku(
        val id: String,
        val date: String,
        val grid: List<List<Int>>,
        val solutionGrid: List<List<Int>>,
        val level: String
    )

    data class Grid(val difficulty: Long, val grid: String)

    companion object {
        /**
         * Passed with each crossword grid to DefaultClueNumbering as its grid marker argument.
         */
        const val EMPTY = "."
    }
}
