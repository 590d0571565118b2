package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * Implemented by the puzzles activities: hands their fragments and dialogs the shared container.
 */
interface Injector {
    fun inject(): ScopedContainer
}
