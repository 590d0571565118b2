/*
 * Play status whose string form is its display label, which is empty when not started.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

enum class GamePlayStatus(private val text:String) {
    NOT_STARTED(""), IN_PROGRESS("In Progress"), COMPLETED("Completed");

    override fun toString(): String {
        return text
    }
}
