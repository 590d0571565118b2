/*
 * Groups the across and down clue lists of one puzzle.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

data class Clues(val across: List<Clue>, val down: List<Clue>)
