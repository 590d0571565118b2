/*
 * Holds a crossword together with a flag for whether it starts fresh.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

data class SavedCrossword(val crossword: Crossword, val isANewGame: Boolean)
