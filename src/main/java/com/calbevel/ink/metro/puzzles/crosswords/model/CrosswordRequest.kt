package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * The steps of loading one crossword to play.
 */
sealed class CrosswordRequest {
    object InProgress : CrosswordRequest()

    data class Successful(val savedCrossword: SavedCrossword) : CrosswordRequest()

    data class Failure(val throwable: Throwable) : CrosswordRequest()
}
