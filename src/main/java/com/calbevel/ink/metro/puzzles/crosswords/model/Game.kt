/*
 * Holds one game's live state: callers start it, push duration, state and options into it, and end
 * it with a result, while others watch its metadata and end result as observables.
 * StartGameCommand and StopGameCommand drive it through these updates.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import io.reactivex.Observable

/**
 * State of one game play (duration, state, end result, options), shared by crosswords and sudoku.
 */
interface Game : Snapshottable {
    val gameMetadata: GameMetadata

    fun gameMetadataObservable(): Observable<GameMetadata>

    fun endStateObservable(): Observable<EndGameResult>

    fun start()

    fun end(result: EndGameResult)

    fun hasBeenSolved(): Boolean

    fun updateState(state: GameState)

    fun updateDuration(duration: Duration)

    fun updateOptions(options: GameOptions)
}
