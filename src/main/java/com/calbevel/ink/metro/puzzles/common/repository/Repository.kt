/*
 * Declares the data access the puzzle screens use. Fetching and reading return Completable or
 * Single, so work starts only when subscribed, while saving and deleting return nothing and, in
 * PuzzleRepositoryImpl, act on the calling thread.
 */
package com.calbevel.ink.metro.puzzles.common.repository

import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

/**
 * The day's puzzles (fetched from the back end into the local database) and the saved games.
 * Dates are yyyy-MM-dd.
 */
interface Repository {
    fun fetchPuzzles(date: String): Completable

    fun getCrosswordsForDate(date: String): Single<List<CrosswordMetadata>>

    fun getSudokusForDate(date: String): Single<List<SudokuMetadata>>

    fun getRecentlyPlayedCrosswords(from: Date, to: Date): Single<List<CrosswordMetadata>>

    fun getRecentlyPlayedSudokus(from: Date, to: Date): Single<List<SudokuMetadata>>

    fun getSavedCrossword(id: Int): Single<SavedCrossword>

    /**
     * In PuzzleRepositoryImpl this fails when no save exists, whereas getSavedSudoku then builds a
     * new game.
     */
    fun getSavedGame(id: Int): Single<CrosswordSavedGame>

    fun getSavedSudoku(id: Int): Single<SudokuSavedGame>

    /**
     * data is the saved game's JSON; in PuzzleRepositoryImpl a null metadata is stored as
     * unfinished with zero duration.
     */
    fun saveGame(gameId: Int, metadata: GameMetadata?, data: String)

    fun saveSudokuGame(gameId: Int, metadata: GameMetadata?, data: String)

    fun deleteSavedCrosswordGame(id: Int)

    fun deleteSavedSudokuGame(id: Int)
}
