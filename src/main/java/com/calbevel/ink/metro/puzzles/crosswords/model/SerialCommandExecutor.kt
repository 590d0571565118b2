/*
 * Runs crossword commands one at a time under a lock and, depending on each command's flags,
 * persists the registered Snapshottables in the background and republishes the command's crossword
 * for solution checks. Callers add or clear the persistables; a save combines the first snapshot
 * of each known type into one JSON record, stored under the current game id. Subscribers receive
 * the crosswords through observableData.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.common.repository.Logger
import com.calbevel.ink.metro.puzzles.common.repository.Repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.CopyOnWriteArrayList

import io.reactivex.subjects.PublishSubject
import unnamed.GsonHelper
import io.reactivex.schedulers.Schedulers

class SerialCommandExecutor(private val repository: Repository,
                            private val logger: Logger) : CommandExecutor<Crossword>() {

  private var disposable: Disposable? = null
  private val crosswordSubject: PublishSubject<Crossword> = PublishSubject.create()
  private val persistables = CopyOnWriteArrayList<Snapshottable>()
  private var gameId = -1

  /**
   * Returns an empty string when nothing is registered; any snapshot type that is absent becomes
   * null in the saved record.
   */
  private fun buildSavedGameData(): String {
    val snapshots = persistables.map { it.save() }
    if (snapshots.isEmpty()) {
      return ""
    }
    val gameSnapshot = snapshots.filterIsInstance<CrosswordGame.Snapshot>().firstOrNull()
    val cursorSnapshot = snapshots.filterIsInstance<WrapAroundCursor.Snapshot>().firstOrNull()
    val togglingSnapshot = snapshots.filterIsInstance<TogglingSelectionHandler.Snapshot>().firstOrNull()
    return GsonHelper.toJson(CrosswordSavedGame(gameSnapshot,
        cursorSnapshot,
        togglingSnapshot))
  }

  private fun isSavedGameDataValid(data: String) = data.isNotEmpty() && !data.isBlank() && data != EMPTY_JSON

  /**
   * Disposing the previous subscription first drops a save that is still pending in favour of this
   * newer one, built from the latest state.
   */
  private fun saveGameData() {
    disposable?.dispose()
    disposable = Completable.fromAction {
          val data = buildSavedGameData()
          if (isSavedGameDataValid(data)) {
            // Uses the metadata of the first persistable that reports any.
            val metadata = persistables.mapNotNull { it.gameMetadata() }.firstOrNull()
            repository.saveGame(gameId, metadata, data)
          }
        }
        .subscribeOn(Schedulers.io())
        .subscribe({}, { logger.logError(it) })
  }

  private fun triggerSolutionCheck(command: Command<Crossword>) {
    crosswordSubject.onNext(checkNotNull(command.getData()))
  }

  override fun addPersistables(vararg persistables: Snapshottable) {
    this.persistables.addAll(persistables)
  }

  override fun execute(command: Command<Crossword>) {
    // The lock keeps command execution, save scheduling and publishing by concurrent callers from
    // interleaving.
    synchronized(this) {
      command.execute()
      if (command.savePostExecute()) {
        saveGameData()
      }
      if (command.checkSolutionPostExecute()) {
        triggerSolutionCheck(command)
      }
    }
  }

  /**
   * hide() stops callers from casting back to the subject and emitting.
   */
  override fun observableData(): Observable<Crossword> = crosswordSubject.hide()

  override fun removeAllPersistables() = persistables.clear()

  override fun setGameId(id: Int) {
    check(id > 0)
    this.gameId = id
  }

  companion object {
    private const val EMPTY_JSON = "{}"
  }
}
