/*
 * Clears the cursor's current group through the cursor and emits the crossword, unless that group
 * is revealed.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class ClearGroupCommand(
        private val cursor: Cursor,
        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        // A revealed group stays as it is, and nothing is emitted.
        if (cursor.currentGroup().isRevealed()) return
        cursor.clearGroup()
        crosswordSubject.onNext(cursor.crossword)
    }

    override fun savePostExecute() = true
}
