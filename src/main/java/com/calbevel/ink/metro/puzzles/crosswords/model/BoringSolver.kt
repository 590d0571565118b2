/*
 * Fills a crossword's input cells with solution text or random capital letters, then blanks the
 * first input cell that has text, if there is one.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

class BoringSolver : Solver {
    private val alphabet: Array<Char> = ('A'..'Z').toList().toTypedArray()

    private fun randomLetter() = alphabet.random().toString()

    private fun clearFirstNonEmpty(crossword: Crossword) {
        crossword.inputMatrix.firstOrNull { it.isStateNotEmpty() }?.clearText()
    }

    override fun answerPartially(crossword: Crossword) {
        crossword.inputMatrix.forEach { it.updateText(crossword.solutionMatrix[it.x, it.y]) }
        clearFirstNonEmpty(crossword)
    }

    override fun answerRandomly(crossword: Crossword) {
        crossword.inputMatrix.forEach { it.updateText(randomLetter()) }
        clearFirstNonEmpty(crossword)
    }

    override fun answerSomeCluesWrongly(crossword: Crossword) {
        answerPartially(crossword)

        // Indexes the first across group and the first down group, so this throws if either list
        // is empty; those cells are overwritten after the correct fill.
        crossword.acrossCellGroups[0].cells.forEach { it.updateText(randomLetter()) }
        crossword.downCellGroups[0].cells.forEach { it.updateText(randomLetter()) }
        // Run again because the random letters may have refilled the cell that answerPartially
        // blanked.
        clearFirstNonEmpty(crossword)
    }
}
