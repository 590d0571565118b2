package com.calbevel.ink.metro.puzzles.crosswords.repository.remote

/**
 * A crossword from the back end is playable when its grid is square and it has clues both ways.
 */
class GraphQlCrosswordValidator {
    fun isValid(crossword: GraphQlResponse.Crossword): Boolean =
        crossword.grid.isNotEmpty() &&
            crossword.grid.all { it.size == crossword.grid.size } &&
            crossword.clues.across.isNotEmpty() &&
            crossword.clues.down.isNotEmpty()
}
