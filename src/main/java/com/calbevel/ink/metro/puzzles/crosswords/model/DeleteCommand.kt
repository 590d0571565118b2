package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

/**
 * The backspace key: clears the letter at or before the cursor, as InputCommand enters one.
 */
class DeleteCommand(private val selectionHandler: SelectionHandler, private val cursor: Cursor, private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {
    override fun execute() {
        val crossword = cursor.crossword
        // A revealed puzzle takes no input, and nothing is emitted.
        if (crossword.isRevealed()) {
            return
        }
        cursor.delete()
        selectionHandler.updateSelection(cursor.peek())
        crosswordSubject.onNext(crossword)
    }

    override fun getData(): Crossword? {
        return cursor.crossword
    }

    override fun savePostExecute(): Boolean = true
}
