package com.calbevel.ink.metro.puzzles.common.model

/**
 * A part of a game whose state is saved with the game and restored from it.
 */
interface Snapshottable {
    fun save(): BaseSnapshot

    fun restore(s: BaseSnapshot)

    fun gameMetadata(): GameMetadata? = null
}
