/*
 * Runs Sudoku commands one at a time and then, as each command asks, saves the game in the
 * background or runs the solution checker. Objects registered through addPersistables each produce
 * a snapshot on save. The first crossword snapshot and the first Sudoku snapshot are joined into
 * one JSON string. That string is stored with the first non-null metadata under gameId, which
 * stays -1 until setGameId is called. A new save disposes the previous save's subscription, and
 * save errors go to the logger.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.common.repository.Logger
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.CopyOnWriteArrayList

import io.reactivex.schedulers.Schedulers
import unnamed.PuzzleJson

class SudokuCommandExecutor(private val repository: Repository, private val logger: Logger) : CommandExecutor<Sudoku>() {
    /**
     * A copy-on-write list lets the io thread build a save from it while addPersistables or
     * removeAllPersistables change it on another thread.
     */
    private val persistables: CopyOnWriteArrayList<Snapshottable> = CopyOnWriteArrayList()

    companion object {
        private const val EMPTY_JSON = "{}"
    }

    private var disposable: Disposable? = null
    private var gameId = -1

    override fun observableData(): Observable<Sudoku> {
        TODO("Not yet implemented")
    }

    override fun execute(command: Command<Sudoku>) {
        // Locking on the executor keeps each command, its save and its check together, so commands
        // from different threads cannot interleave.
        synchronized(this) {
            command.execute()
            if (command.savePostExecute()) {
                saveGameData()
            }
            if (command.checkSolutionPostExecute()) {
                solutionChecker.invoke()
            }
        }
    }

    /**
     * check throws IllegalStateException for zero or negative ids before also runs, so gameId is
     * only replaced by a positive id.
     */
    override fun setGameId(id: Int) = check(id > 0).also { gameId = id }

    private fun saveGameData() {
        // Disposing the previous save first means a burst of commands cancels any earlier save
        // that has not yet run.
        disposable?.dispose()
        disposable = Completable.fromAction(::persistGameData)
                .subscribeOn(Schedulers.io())
                .subscribe(::doNothing, ::handleSaveError)
    }

    /**
     * Snapshots are taken from a copy of the list, and an empty list yields "", which
     * isSavedGameDataValid rejects. If either snapshot type is absent, the !! throws inside the
     * Completable, so the error reaches handleSaveError.
     */
    private fun buildSavedGameData(): String =
            persistables.toList().map(Snapshottable::save).run {
                if (isEmpty()) return ""
                val crosswordSnapshot = this.filterIsInstance<CrosswordGame.Snapshot>().firstOrNull()
                val sudokuSnapshot = this.filterIsInstance<Sudoku.Snapshot>().firstOrNull()
                PuzzleJson.toSudokuJson(SudokuSavedGame(crosswordSnapshot!!, sudokuSnapshot!!))
            }


    override fun addPersistables(vararg persistables: Snapshottable) {
        this.persistables.addAll(persistables.toList())
    }

    override fun removeAllPersistables() { persistables.clear() }

    private fun persistGameData() =
            buildSavedGameData().let { savedGameData ->
                if (isSavedGameDataValid(savedGameData)) {
                    // When no persistable supplies metadata, null is passed on to the repository.
                    persistables.mapNotNull(Snapshottable::gameMetadata).firstOrNull().let { metadata ->
                        repository.saveSudokuGame(gameId = gameId, metadata = metadata, data = savedGameData)
                    }
                }
            }

    /**
     * Rejects empty and whitespace-only strings and a bare "{}" object, so an empty game never
     * overwrites stored data.
     */
    private fun isSavedGameDataValid(data: String) =
            data.isNotEmpty() && !data.isBlank() && data != EMPTY_JSON

    private fun handleSaveError(e: Throwable) = logger.logError(e)

    private fun doNothing() {
    }
}
