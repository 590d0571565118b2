/*
 * Sealed event type; its only case carries a list of checked cells.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

sealed class GameEvent {
    data class Checked(val cells: List<Crossword.Cell>) : GameEvent()
}
