package com.calbevel.ink.metro.puzzles

/**
 * Hands the puzzles the app's services by type.
 */
interface ServiceLocator {
    fun getInstance(clazz: Class<*>): Any?
}
