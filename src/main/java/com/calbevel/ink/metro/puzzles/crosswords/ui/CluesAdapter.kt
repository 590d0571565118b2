package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

/**
 * An adapter that lists a crossword's clues and finds a clue's place among them.
 */
interface CluesAdapter {
    fun setCrossword(crossword: Crossword)

    fun indexOfClue(clue: Crossword.Clue): Int
}
