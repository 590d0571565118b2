/*
 * Sink for errors; PuzzlesService extends it to report failures.
 */
package com.calbevel.ink.metro.puzzles.common.repository

interface Logger {
    fun logError(throwable: Throwable)
}
