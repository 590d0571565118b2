/*
 * Drives a crossword session by turning UI actions and lifecycle events into commands run by the
 * executor. It also exposes duration, state, options and zoom mode as streams. The command objects
 * are created once and reused, so each mutable field such as duration or options is set just
 * before its execute call. Saved games load on the io scheduler and either restore the snapshot or
 * continue from zero. ON_STOP pauses the timer and saves the game, and ON_START uses the
 * wasStopped flag to put an unsolved game back into PAUSED.
 */
package com.calbevel.ink.metro.puzzles.crosswords.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.ContinueGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import com.calbevel.ink.metro.puzzles.crosswords.model.PauseGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.ResumeGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.SaveGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.StartGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.StopGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.UpdateOptionsCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import com.calbevel.ink.metro.puzzles.common.repository.Logger
import unnamed.BaseViewModel
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ControlsViewModel(
    private val game: Game,
    private val timer: Timer,
    private val repository: Repository,
    private val logger: Logger,
    private val executor: CommandExecutor<Crossword>
) : BaseViewModel(), LifecycleObserver {

    /**
     * The three public streams all map this one metadata stream, so each emits whenever the game's
     * metadata emits.
     */
    private val gameMetadataObservable = game.gameMetadataObservable()
    val gameDurationObservable: Observable<Duration> = gameMetadataObservable.map { it.duration }
    val gameStateObservable: Observable<GameState> = gameMetadataObservable.map { it.gameState }
    val gameOptionsObservable: Observable<GameOptions> = gameMetadataObservable.map { it.gameOptions }
    /**
     * Holds no value until setZoomMode is first called; after that, new subscribers receive the
     * latest mode.
     */
    private val zoomModeSubject: BehaviorSubject<ZoomMode> = BehaviorSubject.create()
    val zoomModeObservable: Observable<ZoomMode> = zoomModeSubject.hide()

    /**
     * The start and continue commands receive this container, and onCleared clears it apart from
     * the base class disposables.
     */
    private val gameDisposables: CompositeDisposable = CompositeDisposable()

    private val startGameCommand = StartGameCommand(timer, game, gameDisposables)
    private val continueGameCommand = ContinueGameCommand(timer, game, gameDisposables)
    private val resumeGameCommand = ResumeGameCommand(timer, game)
    private val pauseGameCommand = PauseGameCommand(timer, game)
    private val stopGameCommand = StopGameCommand(timer, game)
    private val updateOptionsCommand = UpdateOptionsCommand(game)

    private fun continueGame(duration: Duration) {
        continueGameCommand.duration = duration
        executor.execute(continueGameCommand)
    }

    private fun restoreGameState(savedGame: CrosswordSavedGame) {
        // The saved game must carry a snapshot, because the !! operator throws when it is null.
        game.restore(savedGame.gameSnapshot!!)
        // A saved NOT_ENDED game resumes timing from its stored duration. FINISHED_NOT_SOLVED is
        // marked ended again and still continues timing. Any other result only ends the game, with
        // no continue command.
        when (game.gameMetadata.endGameResult) {
            EndGameResult.NOT_ENDED -> continueGame(game.gameMetadata.duration)
            EndGameResult.FINISHED_NOT_SOLVED -> {
                game.end(EndGameResult.FINISHED_NOT_SOLVED)
                continueGame(game.gameMetadata.duration)
            }
            else -> game.end(game.gameMetadata.endGameResult)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        wasStopped = false
    }

    /**
     * onStop sets this flag and onStart reads and then clears it, so PAUSED is forced only on a
     * start that follows a stop.
     */
    private var wasStopped = false

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // if the timer is paused and the app was stopped, ensure the game is in paused state
        // if it hasn't been solved yet
        if (timer.isPaused && wasStopped && !game.hasBeenSolved()) {
            // Applies only when the timer is paused, the app was stopped and the game has not been
            // solved.
            game.updateState(GameState.PAUSED)
        }
        wasStopped = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // The timer is paused before the save command runs, so onStart can later see
        // timer.isPaused as true.
        timer.pause()
        executor.execute(SaveGameCommand())
        wasStopped = true
    }

    fun pauseGame() {
        executor.execute(pauseGameCommand)
    }

    fun resetOptions() {
        updateOptionsCommand.options = CrosswordGame.defaultGameOptions()
        executor.execute(updateOptionsCommand)
    }

    fun startNewGame() {
        // A new game always starts at Duration(0), and the options are reset to the defaults after
        // the start command runs.
        startGameCommand.duration = Duration(0)
        executor.execute(startGameCommand)
        updateOptionsCommand.options = CrosswordGame.defaultGameOptions()
        executor.execute(updateOptionsCommand)
    }

    fun loadSavedGame(id: Int) {
        // There is no observeOn, so restoreGameState or startGameWithNewState runs on the io
        // scheduler's thread.
        disposables.add(
                repository.getSavedGame(id)
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::restoreGameState, this::startGameWithNewState)
        )
    }

    fun resumeGame() {
        executor.execute(resumeGameCommand)
    }

    fun startGame(duration: Duration = Duration(0)) {
        startGameCommand.duration = duration
        executor.execute(startGameCommand)
    }

    fun stopGame() {
        executor.execute(stopGameCommand)
    }

    private fun startGameWithNewState(e: Throwable) {
        // A failed load is logged and the game is then continued from Duration(0) using the
        // continue command, not the start command.
        logger.logError(e)
        continueGameCommand.duration = Duration(0)
        executor.execute(continueGameCommand)
    }

    fun updateOptions(newOptions: GameOptions) {
        updateOptionsCommand.options = newOptions
        executor.execute(updateOptionsCommand)
    }

    fun setZoomMode(mode: ZoomMode) {
        // The options are replaced by GameOptions built from the mode alone, and the subject emits
        // the mode only after that command executes.
        updateOptionsCommand.options = GameOptions(mode)
        executor.execute(updateOptionsCommand)
        zoomModeSubject.onNext(mode)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the disposables held by the start and continue commands, after the base class has
        // done its own cleanup.
        gameDisposables.clear()
    }
}
