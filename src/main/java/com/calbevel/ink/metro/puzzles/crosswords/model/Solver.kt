package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * Fills in answers for debugging.
 */
interface Solver {
    fun answerPartially(crossword: Crossword)

    fun answerRandomly(crossword: Crossword)

    fun answerSomeCluesWrongly(crossword: Crossword)
}
