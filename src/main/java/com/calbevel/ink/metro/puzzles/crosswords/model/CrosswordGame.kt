/*
 * Holds one crossword session's metadata (elapsed time, running state, result and options) and
 * broadcasts every change. Each mutator replaces a field of the single gameMetadata object and
 * then publishes a copy through a BehaviorSubject, so new subscribers get the latest value at once
 * and later field changes do not alter what they already received. Ending the game also emits the
 * result on a PublishSubject, which reaches only subscribers already listening. save and restore
 * move the metadata into and out of a Snapshot labelled "game".
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CrosswordGame : Game {

    override var gameMetadata = GameMetadata(Duration(0L), GameState.STOPPED, EndGameResult.NOT_ENDED,
        defaultGameOptions(), false)
        private set

    private val gameMetadataSubject = BehaviorSubject.createDefault(gameMetadata)
    private val endStateSubject = PublishSubject.create<EndGameResult>()

    private fun publish() = gameMetadataSubject.onNext(gameMetadata.copy())

    override fun gameMetadataObservable(): Observable<GameMetadata> = gameMetadataSubject.hide()

    override fun endStateObservable(): Observable<EndGameResult> = endStateSubject.hide()

    override fun gameMetadata(): GameMetadata? = gameMetadata

    override fun start() = updateState(GameState.STARTED)

    /**
     * The metadata carrying the result is published before endStateSubject fires, so metadata
     * subscribers see the result first.
     */
    override fun end(result: EndGameResult) {
        gameMetadata.endGameResult = result
        publish()
        endStateSubject.onNext(result)
    }

    override fun hasBeenSolved(): Boolean = gameMetadata.endGameResult == EndGameResult.FINISHED_SOLVED ||
        gameMetadata.endGameResult == EndGameResult.REVEALED

    override fun updateState(state: GameState) {
        gameMetadata.gameState = state
        publish()
    }

    override fun updateDuration(duration: Duration) {
        gameMetadata.duration = duration
        publish()
    }

    override fun updateOptions(options: GameOptions) {
        gameMetadata.gameOptions = options
        publish()
    }

    override fun save(): BaseSnapshot = Snapshot(gameMetadata.copy())

    override fun restore(s: BaseSnapshot) {
        // The restored copy has wasRestored set, so the snapshot object is never shared with or
        // changed by the game.
        gameMetadata = (s as Snapshot).gameMetadata.copy(wasRestored = true)
        publish()
    }

    data class Snapshot(
        val gameMetadata: GameMetadata
    ) : BaseSnapshot(LABEL) {
        companion object {
            const val LABEL = "game"
        }
    }

    companion object {
        fun defaultGameOptions() = GameOptions(ZoomMode.ZOOMED_OUT)
    }
}
