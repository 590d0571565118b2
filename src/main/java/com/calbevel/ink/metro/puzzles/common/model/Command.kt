/*
 * Executable command reporting whether to save or check solution afterwards.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface Command<out T> {
    fun execute()

    fun savePostExecute(): Boolean

    fun checkSolutionPostExecute(): Boolean = false

    fun getData(): T? = null
}
