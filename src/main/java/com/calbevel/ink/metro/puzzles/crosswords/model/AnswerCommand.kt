/*
 * Runs answerMethod against the cursor's crossword, then emits that crossword on crosswordSubject
 * so observers see the changed grid.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class AnswerCommand(
        private val cursor: Cursor,
        private val crosswordSubject: Subject<Crossword>,
        var answerMethod: (Crossword) -> Unit = { }) : Command<Crossword> {

    override fun execute() {
        answerMethod(cursor.crossword)
        // This emission happens even when answerMethod is still the default no-op.
        crosswordSubject.onNext(cursor.crossword)
    }

    override fun savePostExecute() = true
}
