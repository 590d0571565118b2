package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * The way a clue runs; at the same number across comes before down.
 */
enum class Direction(val priority: Int) {
    ACROSS(0),
    DOWN(1)
}
