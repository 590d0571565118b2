/*
 * Runs one sudoku session as a view model: on creation it loads the saved puzzle for `id` from the
 * repository on an io thread, restores the game snapshot, and then either resumes play or shows
 * the finished board. Most player actions are wrapped in command objects and run through
 * `commandExecutor`. The select, pencil, input, answer and reset commands all receive
 * `sudokuSubject`, so they work on the same board. `solutionChecker` is handed to the executor so
 * it can end the game once the board is solved. Lifecycle callbacks pause and save on ON_STOP and
 * restore a PAUSED state on the next ON_START.
 */
package com.calbevel.ink.metro.puzzles.sudoku.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuAnswerPartiallyCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuContinueGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuInputCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuPauseGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuPencilModeCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuResetPuzzleCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSaveGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSelectCellCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuStartGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuStopGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuTimerResumeCommand

import io.reactivex.Observable

import unnamed.BaseViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import unnamed.Screen
import io.reactivex.disposables.CompositeDisposable

class GameStateManager(
    repository: Repository,
    private val service: PuzzlesService,
    private val commandExecutor: CommandExecutor<Sudoku>,
    private val timer: Timer,
    private val game: Game,
    id: Int
) : BaseViewModel(), LifecycleObserver {

    /**
     * Holds the current board; as a BehaviorSubject it replays the latest board to any late
     * subscriber.
     */
    private val sudokuSubject = BehaviorSubject.create<Sudoku>()
    val sudoku: Observable<Sudoku> = sudokuSubject.hide()

    private val gameActionSubject = BehaviorSubject.create<GameAction>()
    val gameAction: Observable<GameAction> = gameActionSubject.hide()

    private val titleSubject = BehaviorSubject.create<String>()
    val title: Observable<String> = titleSubject.hide()

    private val gameMetadataObservable = game.gameMetadataObservable()
    /**
     * Duration and game state are both mapped from the same game metadata stream.
     */
    val gameDurationObservable: Observable<Duration> = gameMetadataObservable.map { it.duration }
    val gameStateObservable = gameMetadataObservable.map { it.gameState }

    /**
     * Relays `game.endStateObservable()` so the UI gets the last end result even if it subscribes
     * after the game ended.
     */
    private val endGameResultSubject = BehaviorSubject.create<EndGameResult>()
    val endGameResultObservable = endGameResultSubject.hide()

    // For timer disposables
    private val timerDisposable = CompositeDisposable()

    /**
     * Start and continue share `timerDisposable`, so disposing it in `onCleared` releases whatever
     * timer subscriptions they add.
     */
    private val startGameCommand = SudokuStartGameCommand(timer, game, timerDisposable)
    private val pauseGameCommand = SudokuPauseGameCommand(timer, game)
    private val stopGameCommand = SudokuStopGameCommand(timer, game)
    private val continueGameCommand = SudokuContinueGameCommand(timer, game, timerDisposable)
    private val saveGameCommand = SudokuSaveGameCommand()
    private val resetPuzzleCommand = SudokuResetPuzzleCommand(game, sudokuSubject, timer)

    /**
     * Reads the latest board; before any board is emitted the value is null and nothing happens. A
     * solved board ends the game with FINISHED_SOLVED and only then runs the stop command.
     */
    private val solutionChecker: () -> Unit = {
        sudokuSubject.value?.let {
            if (it.isSolved()) {
                game.end(EndGameResult.FINISHED_SOLVED)
                commandExecutor.execute(stopGameCommand)
            }
        }
    }

    init {
        // The game id and solution checker are set before the saved-game subscription starts, so
        // commands run from `handleSudokuSavedGame` already see them.
        commandExecutor.setGameId(id)
        commandExecutor.solutionChecker = solutionChecker

        disposables.addAll(
            game.endStateObservable()
                .subscribeOn(Schedulers.io())
                .subscribe { endGameResultSubject.onNext(it) },
            repository.getSavedSudoku(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { handleSudokuSavedGame(it) },
                    { service.logError(it) }
                )
        )
    }

    /**
     * True between ON_STOP and the following ON_START, marking a return from the background.
     */
    private var fromBackground = false

    override fun onCleared() {
        super.onCleared()
        timerDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        this.fromBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Only a return from the background with a paused timer and an unsolved game shows PAUSED.
        // The first ON_START after ON_CREATE has the flag false, so the state is left unchanged.
        if (timer.isPaused && fromBackground && !game.hasBeenSolved()) {
            game.updateState(GameState.PAUSED)
        }
        fromBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // The timer is paused before the save command runs, and the flag is set last for the next
        // ON_START.
        timer.pause()
        commandExecutor.execute(saveGameCommand)
        fromBackground = true
    }

    private fun handleSudokuSavedGame(sudokuSavedGame: SudokuSavedGame) {
        val sudoku: Sudoku = sudokuSavedGame.sudokuSnapshot.sudoku
        // The snapshot is restored before `hasBeenSolved()` is checked, because that check reads
        // the restored game.
        game.restore(sudokuSavedGame.gameSnapshot)
        val gameMetadata = sudokuSavedGame.gameSnapshot.gameMetadata
        titleSubject.onNext(sudoku.title)
        if (!game.hasBeenSolved()) {
            resumeSavedGame(gameMetadata, sudoku)
        } else {
            handleFinishedGameState(gameMetadata, sudoku)
        }
        // The title and the page view are emitted whichever branch ran.
        trackSudokuPageView(sudoku)
    }

    private fun handleFinishedGameState(gameMetadata: GameMetadata, savedSudoku: Sudoku) {
        // A finished game gets its saved duration but no timer, and every cell is deselected
        // before the board is shown.
        game.updateDuration(gameMetadata.duration)
        savedSudoku.deselectAll()
        sudokuSubject.onNext(savedSudoku)
    }

    private fun resumeSavedGame(gameMetadata: GameMetadata, savedSudoku: Sudoku) {
        // Both timer commands are given the saved duration, then start runs before continue.
        startGameCommand.duration = gameMetadata.duration
        continueGameCommand.duration = gameMetadata.duration

        commandExecutor.execute(startGameCommand)
        commandExecutor.execute(continueGameCommand)

        // The board must be in the subject before `selectCell` and `setPencilMode`, since their
        // commands read it from there.
        sudokuSubject.onNext(savedSudoku)
        commandExecutor.addPersistables(savedSudoku, game)

        savedSudoku.selectedCell?.let {
            selectCell(it.x, it.y)
        }
        // Only PENCIL triggers a call, so any other saved mode leaves the input mode unchanged.
        if (savedSudoku.inputMode == InputMode.PENCIL) {
            setPencilMode(true)
        }
    }

    /***
     * Public API for controlling the game
     */
    fun pause() {
        commandExecutor.execute(pauseGameCommand)
    }

    fun resume() {
        // A new resume command is built on each call, unlike pause, which reuses one instance.
        commandExecutor.execute(SudokuTimerResumeCommand(timer, game))
    }

    fun selectCell(x: Int, y: Int) {
        commandExecutor.execute(SudokuSelectCellCommand(sudokuSubject, x, y))
    }

    fun setPencilMode(pencilMode: Boolean) {
        commandExecutor.execute(SudokuPencilModeCommand(pencilMode, sudokuSubject))
    }

    fun answerPartially() {
        commandExecutor.execute(SudokuAnswerPartiallyCommand(sudokuSubject))
    }

    fun input(value: Int) {
        commandExecutor.execute(SudokuInputCommand(sudokuSubject, value))
    }

    fun reset() {
        commandExecutor.execute(resetPuzzleCommand)
    }

    fun showGameSummery() {
        gameActionSubject.onNext(GameAction.SHOW_SOLUTION)
    }

    /**
     * Reads the state directly from the game's metadata, without going through
     * `gameStateObservable`.
     */
    fun getGameState(): GameState = game.gameMetadata.gameState

    /**
     * Analytics
     */
    private fun trackSudokuPageView(sudoku: Sudoku) {
        // Appends a midnight UTC time to `sudoku.date`, which turns a date-only string into an ISO
        // 8601 timestamp.
        service.trackScreen(Screen.Sudoku(pageName = sudoku.title, publishDate = sudoku.date + "T00:00:00Z"))
    }
}
