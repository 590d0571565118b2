/*
 * Feeds the grid to ClueNumbering, whose run() calls back here for each black cell, each clue
 * start and each other cell. The callbacks mark a parallel grid of Crossword.Cell objects empty or
 * free, set their across and down numbers, and append to the across and down lists; cellMatrix
 * wraps that grid once run() has finished.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.StringMatrix

/**
 * Numbers a solution grid (rows of one-letter strings, `empty` marking black cells) and pairs the
 * numbered cells with the clue questions in order.
 */
class DefaultClueNumbering(
    grid: List<List<String>>,
    private val empty: String,
    private val acrossQuestions: List<String>,
    private val downQuestions: List<String>
) : ClueNumbering<String>(StringMatrix(grid.map { it.toTypedArray() }.toTypedArray())) {

    val solutionMatrix: StringMatrix = matrix as StringMatrix
    // Indexed [y][x], row first, while the callbacks receive (x, y).
    private val cells = Array(matrix.height) { y -> Array(matrix.width) { x -> Crossword.Cell(x, y) } }
    val across = mutableListOf<Crossword.Clue>()
    val down = mutableListOf<Crossword.Clue>()
    val cellMatrix: CrosswordMatrix

    // run() is called only here, after cells, across and down are initialised, because the
    // callbacks write to them.
    init {
        run()
        cellMatrix = CrosswordMatrix(cells)
    }

    override fun isBlackCell(x: Int, y: Int): Boolean = matrix[x, y] == empty

    override fun onBlackCellFound(x: Int, y: Int) {
        cells[y][x].empty()
    }

    override fun onAcrossClueFound(count: Int, x: Int, y: Int) {
        val numbering = Numbering(Direction.ACROSS, count)
        cells[y][x].acrossNumbering = numbering
        cells[y][x].free()
        // Questions are matched by discovery order: the nth across clue found takes the nth
        // question, and a clue beyond the end of the list gets no question text.
        across.add(Crossword.Clue(count, acrossQuestions.getOrElse(across.size) { "" }, cells[y][x], numbering))
    }

    override fun onDownClueFound(count: Int, x: Int, y: Int) {
        val numbering = Numbering(Direction.DOWN, count)
        cells[y][x].downNumbering = numbering
        cells[y][x].free()
        down.add(Crossword.Clue(count, downQuestions.getOrElse(down.size) { "" }, cells[y][x], numbering))
    }

    override fun onEmptyCellFound(x: Int, y: Int) {
        cells[y][x].free()
    }
}
