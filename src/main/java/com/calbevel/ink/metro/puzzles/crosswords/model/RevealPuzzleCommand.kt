/*
 * Command that reveals the solution of every cell outside correctly answered groups, publishes the
 * crossword, then ends the game as revealed.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import io.reactivex.subjects.Subject

class RevealPuzzleCommand(private val cursor: Cursor, private val game: Game, private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {
    override fun execute() {
        val crossword = cursor.crossword
        // Reveal the puzzle missing answers, but try to keep correct ones
        val correctCells = crossword.cellGroups().filter {
            it.isAnswerCorrect(crossword)
        }.flatMap { it.cells }
        // A cell shared by a correct group and a wrong group is in correctCells, so minus leaves
        // it untouched.
        crossword.cellGroups().flatMap { it.cells }.minus(correctCells).forEach {
            it.revealSolution(crossword)
        }
        crosswordSubject.onNext(crossword)

        game.end(EndGameResult.REVEALED)
    }

    override fun savePostExecute() = true
}
